/*
 * Handles one incoming call by sending it to a PlaybackHost according to callType, and answers
 * through the callback's t() with a reply list. Each branch unpacks its arguments from the list
 * passed as obj and runs one host operation inside a try. It builds the reply with g0.i_2.S on
 * success or d5.i_2.n0 on failure. Values 0 to 4 each pick their own operation, and every other
 * value falls to the asset lookup branch.
 */
package app.player.track;

import android.util.Log;

import app.text.StringUtil;

import java.util.List;

public final class MethodCallHandler implements q4.c_2 {
    /**
     * Selects the branch in e: 0 initialize, 1 platform view, 2 texture view, 3 dispose, 4 mix
     * setting, any other value the lookup key.
     */
    public final int callType;
    /**
     * Cast to PlaybackHost inside each try, so an ApiHandle of another class produces an error
     * reply rather than an exception from e.
     */
    public final ApiHandle api;

    public MethodCallHandler(ApiHandle api, int callType) {
        this.callType = callType;
        this.api = api;
    }

    /**
     * The obj.getClass() calls and argument casts run before each try, so a null or mistyped
     * argument list throws to the caller instead of producing an error reply. Only failures inside
     * the host call are caught, and since the catch takes Throwable, Errors are caught too.
     */
    @Override // q4.c_2
    public final void e(Object obj, d1.c_2 callback) {
        List list;
        switch (callType) {
            case 0:
                try {
                    ((PlaybackHost) api).initialize();
                    list = g0.i_2.S(null);
                } catch (Throwable th) {
                    // The error reply holds three strings: the throwable's simple class name, its
                    // toString(), and a text that StringUtil.concat builds from "Cause: ", the
                    // cause, ", Stacktrace: " and the full stack trace.
                    list = d5.i_2.n0(new String[]{th.getClass().getSimpleName(), th.toString(), StringUtil.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                }
                callback.t(list);
                return;
            case 1:
                obj.getClass();
                Object optionsArg = ((List)obj).get(0);
                optionsArg.getClass();
                CreationOptions creationOptions = (CreationOptions) optionsArg;
                try {
                    list = g0.i_2.S(((PlaybackHost) api).createPlayer(creationOptions));
                } catch (Throwable th) {
                    list = d5.i_2.n0(new String[]{th.getClass().getSimpleName(), th.toString(), StringUtil.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                }
                callback.t(list);
                return;
            case 2:
                obj.getClass();
                Object textureOptionsArg = ((List)obj).get(0);
                textureOptionsArg.getClass();
                CreationOptions creationOptions2 = (CreationOptions) textureOptionsArg;
                try {
                    list = g0.i_2.S(((PlaybackHost) api).createTexturePlayer(creationOptions2));
                } catch (Throwable th) {
                    list = d5.i_2.n0(new String[]{th.getClass().getSimpleName(), th.toString(), StringUtil.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                }
                callback.t(list);
                return;
            case 3:
                obj.getClass();
                Object playerIdArg = ((List)obj).get(0);
                playerIdArg.getClass();
                // The element must be a Long; an Integer would fail this cast, and the failure
                // happens outside the try.
                long playerId = (Long) playerIdArg;
                try {
                    PlaybackHost nativeHost = (PlaybackHost) api;
                    PlayerEntry playerEntry = (PlayerEntry) nativeHost.players.get(playerId);
                    // An unknown id is not an error: nothing is disposed and the success reply is
                    // still sent. A known entry is disposed before it is removed from the map.
                    if (playerEntry != null) {
                        playerEntry.dispose();
                        nativeHost.players.remove(playerId);
                    }
                    list = g0.i_2.S(null);
                } catch (Throwable th) {
                    list = d5.i_2.n0(new String[]{th.getClass().getSimpleName(), th.toString(), StringUtil.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                }
                callback.t(list);
                return;
            case 4:
                obj.getClass();
                Object mixArg = ((List)obj).get(0);
                mixArg.getClass();
                boolean mixWithOthers = (Boolean) mixArg;
                // Only stores the flag in the host's options; nothing in this branch touches
                // players that already exist.
                try {
                    ((PlaybackHost) api).options.mixWithOthers = mixWithOthers;
                    list = g0.i_2.S(null);
                } catch (Throwable th) {
                    list = d5.i_2.n0(new String[]{th.getClass().getSimpleName(), th.toString(), StringUtil.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                }
                callback.t(list);
                return;
            default:
                obj.getClass();
                List args = (List) obj;
                Object assetArg = args.get(0);
                assetArg.getClass();
                String asset = (String) assetArg;
                // Only the first argument gets the getClass() null check; the second is cast as is
                // and can be null.
                String packageName = (String) args.get(1);
                try {
                    list = g0.i_2.S(((PlaybackHost) api).getLookupKey(asset, packageName));
                } catch (Throwable th) {
                    list = d5.i_2.n0(new String[]{th.getClass().getSimpleName(), th.toString(), StringUtil.concat("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th))});
                }
                callback.t(list);
        }
    }
}
