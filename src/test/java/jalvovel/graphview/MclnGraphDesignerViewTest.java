/*
 * Paints a designer view into an off-screen image and checks pixels at computed screen points. One
 * test adds a red fact statement, then checks the grid step, the screen origin and the colour at
 * the statement's point. The other checks the axis colour along the origin row and column. It then
 * checks that those pixels turn white once the project's axes flag is set.
 */
package jalvovel.graphview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import mcln.model.MclnModel;
import mcln.model.MclnProject;
import mcln.model.PropertyType;
import mcln.palette.BasicColorPalette;
import mcln.palette.MclnState;

import mclnview.graphview.MclnGraphModel;

import org.junit.Test;

public class MclnGraphDesignerViewTest {

    /**
     * The image matches the view's size, so setSize must come before painting.
     */
    private static BufferedImage paint(MclnGraphDesignerView view) {
        BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void paintsAStatementInItsStateColourAtItsScreenPoint() {
        MclnProject mclnProject = new MclnProject("view");
        MclnGraphModel mclnGraphModel = new MclnGraphModel(new MclnModel());
        MclnGraphDesignerView view = new MclnGraphDesignerView(mclnProject, mclnGraphModel);
        view.setSize(530, 410);
        MclnState red = BasicColorPalette.getInstance().getMclnState(BasicColorPalette.RED_STATE_ID);
        mclnGraphModel.addMclnStatementAndUpdateView(mclnProject.createMclnStatementWithStateDrivenProgram(
                mclnGraphModel.getMclnModel(), PropertyType.FACT, "Fact", null, new double[] {3.0, -2.0, 0.0}, red, null));

        // 100 x 80 model units fit 5 pixels a unit, centred
        assertEquals(5, view.getGridScrStep());
        // The origin sits at the centre of 530 x 410: 530 / 2 = 265 and 410 / 2 = 205.
        assertArrayEquals(new int[] {265, 205}, view.getScr0());
        // Model point (3, -2) at 5 px a unit gives x = 265 + 15 = 280 and y = 205 + 10 = 215,
        // because screen y grows downward.
        assertEquals(Color.RED.getRGB(), paint(view).getRGB(265 + 15, 205 + 10));
    }

    @Test
    public void paintsTheAxesUnlessTheProjectTurnedThemOff() {
        MclnProject mclnProject = new MclnProject("view");
        MclnGraphDesignerView view = new MclnGraphDesignerView(mclnProject, new MclnGraphModel(new MclnModel()));
        view.setSize(500, 400);
        int[] scr0 = view.getScr0();
        // Pixel (10, origin y) lies on the horizontal axis and (origin x, 10) on the vertical one.
        assertEquals(new Color(0xB0B0D0).getRGB(), paint(view).getRGB(10, scr0[1]));
        assertEquals(new Color(0xB0B0D0).getRGB(), paint(view).getRGB(scr0[0], 10));

        // The flag changes the next paint with no other call, so the view reads it while painting.
        mclnProject.setDesignSpaceAxesNotPainted(true);
        assertEquals(Color.WHITE.getRGB(), paint(view).getRGB(10, scr0[1]));
        assertEquals(Color.WHITE.getRGB(), paint(view).getRGB(scr0[0], 10));
    }
}
