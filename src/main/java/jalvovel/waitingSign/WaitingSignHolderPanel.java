/*
 * Shows a waiting sign, an animated image above a title, floating in a frame's layered pane and
 * centered over a given component. A static factory builds the single instance and registers a
 * component listener on the parent. showWaitingSign sizes, centers and adds the panel, and each
 * later resize, show or hide of the parent re-centers it through updateSize. hideWaitingSign
 * removes the listener and the panel, repaints the vacated area and clears the static slot so that
 * a new sign can be created.
 */
package jalvovel.waitingSign;

import adf.ui.laf.labels.AdfRoundedTransparentLabel;

import jalvovel.app.MclnDevAppBuilderResourcesRetriever;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class WaitingSignHolderPanel extends JPanel {

    private static WaitingSignHolderPanel waitingSignHolderPanel;

    public static final WaitingSignHolderPanel createWaitingSignHolderPanel(final JFrame mainFrame,
                                                                            final JComponent parentComponent,
                                                                            final String title,
                                                                            final int width)
    {
        // The assert only runs with assertions enabled; without them a second call silently
        // replaces the stored instance. The slot is cleared again by hideWaitingSign.
        assert waitingSignHolderPanel == null : "WaitingSignHolderPanel is already created";
        waitingSignHolderPanel = new WaitingSignHolderPanel(mainFrame, parentComponent, title, width);
        return waitingSignHolderPanel;
    }

    private static final boolean USE_BIG_SIGN = false;
    private static final boolean USE_ROUNDED_BORDER_IMAGE = true;

    private static final Color BORDER_COLOR = new Color(0x999999);
    private static final Color SIGN_PANEL_BACKGROUND_COLOR = new Color(0xfffff9);
    private static final Color TITLE_BACKGROUND = new Color(0xfffff5);
    private static final Color TITLE_FOREGROUND = new Color(0x880015);
    private static final Color TITLE_FOREGROUND1 = new Color(0x88);
    private static final Font TITLE_FONT = new Font("calibri", Font.BOLD, 21);
    private static final String BIG_WAITING_SIGN_FILE_NAME = "big-waiting-sign-640.gif";
    private static final String BIG_WAITING_SIGN_CLASS_PATH = "/dse-resources/images/waiting-signs/" + BIG_WAITING_SIGN_FILE_NAME;
    private static final String MED_WAITING_SIGN_FILE_NAME = "waiting-sign.gif";
    private static final String MED_WAITING_SIGN_CLASS_PATH = "/dse-resources/images/waiting-signs/" + MED_WAITING_SIGN_FILE_NAME;
    private static final ImageIcon WAITING_SIGN_IMAGE = MclnDevAppBuilderResourcesRetriever.getImageIcon(MED_WAITING_SIGN_CLASS_PATH);

    /**
     * USE_BIG_SIGN is false, so the panel is 130 pixels tall; the image row and the title row
     * share this height, and the glue row takes whatever is left.
     */
    private static final int SIGN_PANEL_HEIGHT = USE_BIG_SIGN ? 591 + 64 : 130;
    private static final int TITLE_LABEL_HEIGHT = 32;

    private static final Color BACKGROUND_COLOR = Color.RED;

    /**
     * Re-centers the sign whenever the parent is resized, shown or hidden; a parent that only
     * moves is not handled, since componentMoved is not overridden.
     */
    private final ComponentListener componentListener = new ComponentAdapter() {
        @Override
        public void componentResized(final ComponentEvent e) {
            updateSize();
        }

        @Override
        public void componentShown(final ComponentEvent e) {
            updateSize();
        }

        @Override
        public void componentHidden(final ComponentEvent e) {
            updateSize();
        }
    };

    private final JLayeredPane layeredPane;
    private final JComponent parentComponent;
    private final String title;
    private final int width;

    // Centers the sign over the parent component, in layered pane coordinates
    private void updateSize() {
        final Rectangle parentComponentBounds = parentComponent.getBounds();
        // With a parent 800 by 600 and a width of 300, x is (800-300)/2 = 250 and y is (600-130)/2
        // = 235, with integer division dropping any half pixel. A parent narrower than width gives
        // a negative x, so the sign overhangs both sides.
        final int x = (parentComponentBounds.width - width) / 2;
        final int y = (parentComponentBounds.height - SIGN_PANEL_HEIGHT) / 2;
        // The offset is relative to the parent, but the panel lives in the layered pane, so the
        // point is mapped into layered pane coordinates before use.
        final Point point = SwingUtilities.convertPoint(parentComponent, x, y, layeredPane);
        setLocation(point.x, point.y);
        revalidate();
    }

    /** Creates a new instance of WaitingSignHolderPanel */
    private WaitingSignHolderPanel(final JFrame mainFrame,
                                   final JComponent parentComponent,
                                   final String title,
                                   final int width) {
        // The panel is placed in the frame's layered pane rather than inside the parent, so it
        // floats above the parent's contents without disturbing the parent's layout.
        layeredPane = mainFrame.getLayeredPane();
        this.parentComponent = parentComponent;
        this.title = title;
        this.width = width;
        // The listener stays attached until hideWaitingSign removes it.
        parentComponent.addComponentListener(componentListener);

        setLayout(new GridBagLayout());
        setBorder(null);
        setBackground(BACKGROUND_COLOR);
        setOpaque(false);

        createWaitingSignContent();
    }

    private final void createWaitingSignContent() {
        final JLabel imageLabel = new AdfRoundedTransparentLabel(WAITING_SIGN_IMAGE, JLabel.CENTER, BORDER_COLOR, AdfRoundedTransparentLabel.TextLabelRounding.BIG);
        imageLabel.setBackground(SIGN_PANEL_BACKGROUND_COLOR);
        // The image row is the icon height plus 16 pixels of padding, at the full sign width.
        imageLabel.setSize(width, WAITING_SIGN_IMAGE.getImage().getHeight(this) + 16);
        imageLabel.setPreferredSize(new Dimension(width, WAITING_SIGN_IMAGE.getIconHeight() + 16));
        imageLabel.setMinimumSize(new Dimension(width, WAITING_SIGN_IMAGE.getIconHeight() + 16));
        imageLabel.setOpaque(false);
        final JLabel titleLabel = new AdfRoundedTransparentLabel(title, JLabel.CENTER, BORDER_COLOR, AdfRoundedTransparentLabel.TextLabelRounding.MEDIUM);
        titleLabel.setBorder(null);
        titleLabel.setFont(TITLE_FONT);
        titleLabel.setSize(new Dimension(width, TITLE_LABEL_HEIGHT));
        titleLabel.setPreferredSize(new Dimension(width, TITLE_LABEL_HEIGHT));
        titleLabel.setOpaque(true);
        titleLabel.setBackground(TITLE_BACKGROUND);
        titleLabel.setForeground(TITLE_FOREGROUND);
        int gridy = 0;
        // Row 0 holds the image at the top, row 1 is glue with weighty 1 that absorbs all spare
        // height, and row 2 holds the title anchored to the bottom.
        add(imageLabel, new GridBagConstraints(0, gridy++, 1, 1, 0d, 0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        final Component spaceHolder = Box.createHorizontalGlue();
        add(spaceHolder, new GridBagConstraints(0, gridy++, 1, 1, 0d, 1d, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        add(titleLabel, new GridBagConstraints(0, gridy++, 1, 1, 0d, 0d, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    public final void showWaitingSign() {
        // JLayeredPane has no layout manager by default, so the size must be set here or the panel
        // would stay zero sized. updateSize then positions the panel before it is added.
        setSize(width, SIGN_PANEL_HEIGHT);
        updateSize();
        // PALETTE_LAYER sits above the default content layer, and index 0 puts the sign in front
        // of other components in that layer.
        layeredPane.add(this, JLayeredPane.PALETTE_LAYER, 0);
    }

    public final void hideWaitingSign() {
        parentComponent.removeComponentListener(componentListener);
        layeredPane.remove(this);
        // getBounds still reports the area the sign covered, so only that region is repainted to
        // erase it.
        layeredPane.repaint(getBounds());
        // After this the panel no longer follows parent resizes, and createWaitingSignHolderPanel
        // may be called again.
        waitingSignHolderPanel = null;
    }
}
