/*
 * Keeps text labels, each a uid, text and anchor, in insertion order; adding copies the anchor so
 * the caller can reuse its array.
 */
package mcln.model;

import java.util.ArrayList;
import java.util.List;

/** The model's shapes owned by no entity. */
public class MclnModelAccessories {

    public record MclnTextLabel(String uid, String text, double[] anchorCSysLocation) {
    }

    public static MclnModelAccessories createMclnModelAccessories() {
        return new MclnModelAccessories();
    }

    private final List<MclnTextLabel> mclnTextLabels = new ArrayList<>();

    private MclnModelAccessories() {
    }

    public void createAndAddMclnTextLabel(String uid, String text, double[] anchorCSysLocation) {
        mclnTextLabels.add(new MclnTextLabel(uid, text, anchorCSysLocation.clone()));
    }

    public List<MclnTextLabel> getMclnTextLabels() {
        return mclnTextLabels;
    }
}
