/*
 * The plug-in's start: attached to the Flutter host's messenger, context and texture registry, it
 * registers the player API and the creation, bind, diagnostics and native method channels,
 * forwards diagnostic events on its event channel, makes the native-view factories, and holds the
 * players by id and the creations that failed uncleanly. detach releases what it holds.
 */
package app.player.track;

import android.content.Context;

import androidx.media3.common.AudioAttributes;

import app.data.BaseQuery;
import app.host.HostHolder;
import app.platform.InstanceManager;
import app.platform.PigeonInstanceHost;
import app.platform.PlayerRegistry;
import app.platform.ViewFactory;

import io.flutter.view.TextureRegistry;

import java.util.LinkedHashMap;
import java.util.UUID;

public final class PlaybackHost extends PlayerRegistry implements ApiHandle {
    public static final String CHANNEL = "app.player.track";
    private static final String[] API_METHODS = {"initialize", "create", "createTexture", "dispose", "setMixWithOthers", "getLookupKeyForAsset"};
    private static final String[] CALL_CHANNELS = {"/create", "/bind", "/diagnostics", "/native"};

    public final Context context;
    public final q4.g_2 messenger;
    public final TextureRegistry textures;
    public final q4.MethodChannel events;
    public final InstanceManager instanceManager;
    public final ViewFactory viewFactory;
    public final ViewFactory instanceViewFactory;
    public final LinkedHashMap pendingCleanups = new LinkedHashMap();
    public final String cleanupPrefix = UUID.randomUUID().toString();
    public int cleanupCounter;
    public String boundId;
    public final Options options = new Options();

    public PlaybackHost(Context context, q4.g_2 messenger, TextureRegistry textures) {
        this.context = context;
        this.messenger = messenger;
        this.textures = textures;
        ChannelFactory.INSTANCE.host = this;
        this.events = new q4.MethodChannel(messenger, CHANNEL + "/events");
        BaseQuery.listener = new EventForwarder(this);
        for (int i = 0; i < API_METHODS.length; i++) {
            messenger.setMessageHandler(CHANNEL + ".PlayerApi." + API_METHODS[i], new MethodCallHandler(this, i));
        }
        for (int i = 0; i < CALL_CHANNELS.length; i++) {
            messenger.setMessageHandler(CHANNEL + CALL_CHANNELS[i], new MethodCallDispatcher(this, i));
        }
        this.instanceManager = new InstanceManager(new HostHolder(new PigeonInstanceHost(messenger)));
        this.viewFactory = new ViewFactory(this);
        this.instanceViewFactory = new ViewFactory(instanceManager);
    }

    /** Disposes every player, as a restarted Dart side starts from none. */
    public void initialize() {
        for (int i = 0; i < players.size(); i++) {
            ((PlayerEntry) players.valueAt(i)).dispose();
        }
        players.clear();
    }

    public Long createPlayer(CreationOptions options) {
        PendingCreation creation = BaseQuery.current;
        if (creation != null) {
            creation.awaitingEngine = true;
            creation.phase = "engine";
        }
        PlaybackEngine engine = new PlaybackEngine(context);
        engine.leased = true;
        // A player that mixes with other audio does not take audio focus.
        engine.player.setAudioAttributes(AudioAttributes.DEFAULT, !this.options.mixWithOthers);
        if (creation != null) {
            creation.phase = "player";
        }
        PlayerEntry entry = new PlayerEntry(engine, options);
        long id = engine.playerId;
        players.put(id, entry);
        if (creation != null) {
            creation.resources.M(entry, "player_entry_cleanup", new DeferredCleanupTask(this, messenger, (String) creation.context.get("creation_id"), id, 0));
        }
        return id;
    }

    /** Creates a player that renders to a texture of the registry, released with the player. */
    public TexturePlayerIds createTexturePlayer(CreationOptions options) {
        Long id = createPlayer(options);
        PlayerEntry entry = (PlayerEntry) players.get(id);
        entry.texture = textures.createSurfaceProducer();
        entry.player.setVideoSurface(entry.texture.getSurface());
        return new TexturePlayerIds(id, entry.texture.id());
    }

    /** Releases what an unclean creation left behind; true once nothing of it is held. */
    public Boolean reconcile(String cleanupId) {
        PendingCreation creation = (PendingCreation) pendingCleanups.get(cleanupId);
        if (creation == null) {
            return Boolean.TRUE;
        }
        creation.resources.L(creation.context);
        String creationId = (String) creation.context.get("creation_id");
        for (Object item : new java.util.ArrayList(NativeInstanceTracker.liveInstances)) {
            PlaybackEngine engine = (PlaybackEngine) item;
            if (creationId.equals(engine.extras.get("creation_id"))) {
                engine.leased = false;
                NativeInstanceTracker.releaseInstance(engine);
            }
        }
        boolean clean = NativeInstanceTracker.isCreationIdReleased(creationId);
        if (clean) {
            pendingCleanups.remove(cleanupId);
        }
        return clean;
    }

    public String getLookupKey(String asset, String packageName) {
        return packageName == null ? "flutter_assets/" + asset : "flutter_assets/packages/" + packageName + "/" + asset;
    }

    /** Tells the Dart side that the resources of a creation were cleaned up. */
    public static void notifyCleanup(q4.g_2 messenger, String cleanupId) {
        messenger.deliver(CHANNEL + "/cleanup", cleanupId, null);
    }

    public void detach() {
        initialize();
        NativeInstanceTracker.releaseAll();
        for (String method : API_METHODS) {
            messenger.setMessageHandler(CHANNEL + ".PlayerApi." + method, null);
        }
        for (String channel : CALL_CHANNELS) {
            messenger.setMessageHandler(CHANNEL + channel, null);
        }
        instanceManager.released = true;
        BaseQuery.listener = null;
        ChannelFactory.INSTANCE.host = null;
    }

    public static final class Options {
        public boolean mixWithOthers;
    }
}
