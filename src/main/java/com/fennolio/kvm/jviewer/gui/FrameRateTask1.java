/*
 * Each timer tick moves the local pointer in threshold mode. It places the pointer at the
 * JViewerView.i/j position, then advances that position by the threshold on one axis, alternating
 * X and Y between ticks. When j passes the frame height, the pointer wraps back near the top of
 * the window, or to the screen origin in full-screen mode.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.TimerTask;

import javax.swing.JFrame;

class FrameRateTask1 extends TimerTask {
    static int top = 1;
    static int right = 1;
    static int flip = 0;

    @Override
    public void run() {
        if (JViewerView.Lost_focus_flag == true)
            return;
        JFrame frame = JViewerApp.getInstance().getMainWindow();
        JViewerApp.getInstance().getVidClnt().getM_frameHdr();
        int Height = FrameHdr.getHeight();
        JViewerApp.getInstance().getVidClnt().getM_frameHdr();
        FrameHdr.getWidth();
        Rectangle bound_frame = (JViewerApp.getInstance().getMainWindow()).getBounds();
        Point p = JViewerApp.getInstance().getMainWindow().m_viewSP.getLocationOnScreen();
        // The pointer moves to the position computed on the previous tick, so each step appears
        // one tick later.
        JViewerView.robbie.mouseMove(JViewerView.i, JViewerView.j);
        JViewerApp.getInstance().getJVMenu().menu_string.setText("***Thershold Mode*** Acceleration: " + JViewerView.MOUSE_ACCELERATION+ "   " +"Threshold: " + JViewerView.ACCEL_THRESHOLD + "    ");
        // Alternate the threshold step between the X and Y axes
        if(flip == 0)
        {
            // flip is static, so every instance shares the alternation: with a threshold of 4, one
            // tick adds 4 to i and the next adds 4 to j.
            JViewerView.i+=JViewerView.ACCEL_THRESHOLD;
            flip = 1;
        }
        else
        {
            JViewerView.j+=JViewerView.ACCEL_THRESHOLD;
            flip = 0;
        }

        if (JViewerView.j > Height && JViewerView.Lost_focus_flag == false) {
            if (JViewerApp.getInstance().getJVMenu().getMenuItem("VideoFullScreen").isSelected() != true)
            {
                JViewerView.robbie.mouseMove(bound_frame.x + frame.getInsets().left,
                        bound_frame.y + 55);
                JViewerView.i = p.x+1;
                JViewerView.j = p.y+1;

            }
            else
            {
                JViewerView.robbie.mouseMove(0, 0);
                JViewerView.i = 0;
                JViewerView.j = 0;
            }
        }

    }

}
