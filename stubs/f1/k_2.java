/* Stand-in for media3's track selection parameters builder (outside code): e video disabled, d override. */
package f1;

public class k_2 {
    public boolean videoDisabled;
    public f0.r0_2 override;

    public k_2(l_2 parameters) {
        if (parameters != null) {
            this.videoDisabled = parameters.videoDisabled;
            this.override = parameters.override;
        }
    }

    public k_2 e(boolean disabled) {
        this.videoDisabled = disabled;
        return this;
    }

    public k_2 d(f0.r0_2 override) {
        this.override = override;
        return this;
    }
}
