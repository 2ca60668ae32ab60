/* Stand-in for media3's track selection parameters (outside code). */
package f1;

public class l_2 {
    public final boolean videoDisabled;
    public final f0.r0_2 override;

    public l_2(k_2 builder) {
        this.videoDisabled = builder.videoDisabled;
        this.override = builder.override;
    }
}
