/*
 * Each timer tick moves the local pointer in acceleration mode. It sends a threshold-sized step to
 * the host through the mouse listener, then advances the JViewerView.i/j position by the threshold
 * times the acceleration, rounded to a whole pixel. When j passes the frame height, the pointer
 * wraps back to the view's corner. The position lives in JViewerView statics, so it carries over
 * between ticks and is shared with FrameRateTask1.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.kvmpkts.FrameHdr;

import java.awt.Point;
import java.math.BigDecimal;
import java.util.TimerTask;

class FrameRateTask extends TimerTask {
    static int top = 1;
    static int right = 1;
    static int flip = 0;

    @Override
    public void run() {
        // Nothing is sent or moved while the viewer has lost focus, so the position stays put
        // until focus returns.
        if (JViewerView.Lost_focus_flag == true)
            return;
        // The frame size comes from the static FrameHdr getters; the result of getM_frameHdr is
        // not used.
        JViewerApp.getInstance().getVidClnt().getM_frameHdr();
        int Height = FrameHdr.getHeight();
        JViewerApp.getInstance().getVidClnt().getM_frameHdr();
        int width = FrameHdr.getWidth();
        Point p = JViewerApp.getInstance().getMainWindow().m_viewSP.getLocationOnScreen();
        // The host gets a step of the raw threshold on both axes, while the local pointer below
        // moves by the scaled step.
        JViewerApp.getInstance().getRCView().m_mouseListener.splitandsend(JViewerView.ACCEL_THRESHOLD, JViewerView.ACCEL_THRESHOLD, true);
        JViewerApp.getInstance().getJVMenu().menu_string.setText("***Acceleration Mode*** Acceleration: " + JViewerView.MOUSE_ACCELERATION+ "   " +"Threshold: " + JViewerView.ACCEL_THRESHOLD + "    ");
        float Rounded_Accel_X 	= (JViewerView.ACCEL_THRESHOLD * JViewerView.MOUSE_ACCELERATION);
        float Rounded_Accel_Y 	= (JViewerView.ACCEL_THRESHOLD * JViewerView.MOUSE_ACCELERATION); 
        BigDecimal	rate= new BigDecimal(Rounded_Accel_X);
        BigDecimal stepped_value;

        // Both branches round to the nearest whole pixel: a threshold of 3 with an acceleration of
        // 1.5 gives 4.5, which rounds to 5, and 2.4 rounds to 2.
        if(Rounded_Accel_X%1 >= 0.5)
        {
            stepped_value = rate.setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        else
        {
            stepped_value = rate.setScale(0, BigDecimal.ROUND_HALF_DOWN);
        }
        Rounded_Accel_X =  stepped_value.floatValue(); 

        rate= new BigDecimal(Rounded_Accel_Y);

        if(Rounded_Accel_Y%1 >= 0.5)
        {
            stepped_value = rate.setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        else
        {
            stepped_value = rate.setScale(0, BigDecimal.ROUND_HALF_DOWN);
        }
        Rounded_Accel_Y =  stepped_value.floatValue();
        JViewerView.i+=(int)Rounded_Accel_X;
        JViewerView.j+=(int)Rounded_Accel_Y;
        // Past the bottom of the frame, the host pointer is pulled back by a whole frame, and the
        // local pointer restarts one pixel inside the view's top-left corner, or at the screen
        // origin in full-screen mode.
        if (JViewerView.j > Height && JViewerView.Lost_focus_flag == false) {
            if (JViewerApp.getInstance().getJVMenu().getMenuItem("VideoFullScreen").isSelected() != true)
            {
                JViewerApp.getInstance().getRCView().m_mouseListener.splitandsend(-width, -Height,true);
                JViewerView.robbie.mouseMove(p.x+1, p.y+1);
                JViewerView.i = p.x+1;
                JViewerView.j = p.y+1;

            }
            else
            {
                JViewerApp.getInstance().getRCView().m_mouseListener.splitandsend(-width, -Height,true);
                JViewerView.robbie.mouseMove(0, 0);
                JViewerView.i = 0;
                JViewerView.j = 0;
            }
        }
        //Combine X and Y offsets  but send it once.
        JViewerView.robbie.mouseMove(JViewerView.i, JViewerView.j);

    }

}
