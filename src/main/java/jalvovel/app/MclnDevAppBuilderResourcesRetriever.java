package jalvovel.app;

import javax.swing.ImageIcon;

public final class MclnDevAppBuilderResourcesRetriever {

    /** The icon of the image at that class path, such as "/dse-resources/images/...". */
    public static ImageIcon getImageIcon(final String classPath) {
        return new ImageIcon(MclnDevAppBuilderResourcesRetriever.class.getResource(classPath));
    }

    private MclnDevAppBuilderResourcesRetriever() {
    }
}
