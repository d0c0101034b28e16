/*
 * Non-modal dialog for adjusting the remote video's red, green and blue gains with three 0–255
 * sliders, and for shifting the picture with four arrow buttons. Each change goes to the KVM
 * client obtained from JViewerApp. getInstance hands out one shared dialog, and the sliders stay
 * disabled until setGains loads the current and default gains. The m_settingGUI flag is raised
 * around programmatic slider updates so that stateChanged does not send them back to the client.
 * actionPerformed dispatches button presses by their action command string.
 */
package com.fennolio.kvm.jviewer.gui;

import com.fennolio.kvm.jviewer.Debug;
import com.fennolio.kvm.jviewer.JViewer;
import com.fennolio.kvm.jviewer.hid.KVMClient;
import com.fennolio.kvm.jviewer.video.ColorGains;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class VideoSettings  extends JDialog implements ChangeListener, ActionListener, WindowListener {

	/**
	 * Slider range; any value in it fits in eight bits, which is how stateChanged sends it.
	 */
	public static final int	GAIN_MIN				= 0;
	public static final int	GAIN_MAX				= 255;
	public static final String CMD_COLOR_GAINS = "colorgains";
	public static final int EVENT_COLOR_GAINS = 2000;

	/**
	 * Action commands attached to the buttons and matched in actionPerformed.
	 */
	private static final String	CMD_LEFT			= "left";
	private static final String	CMD_RIGHT			= "right";
	private static final String	CMD_UP				= "up";
	private static final String	CMD_DOWN			= "down";
	private static final String	CMD_DEFAULT			= "default";
	private static final String CMD_AUTOCALIBER		= "autocaliber";

	private JSlider		m_redGain;
	private JSlider		m_greenGain;
	private JSlider		m_blueGain;

	private JButton		m_left;
	private JButton		m_right;
	private JButton		m_up;
	private JButton		m_down;
	private JButton		m_defGains;
	private JButton		m_autoCaliber;

	/**
	 * True while code, not the user, is changing slider values; stateChanged returns early so
	 * those changes are not sent to the client.
	 */
	private boolean		m_settingGUI		= false;

	/**
	 * Gains that the Default gains button restores; the constructor seeds them and setGains
	 * replaces them.
	 */
	private int			m_redDef;
	private int			m_greenDef;
	private int			m_blueDef;
	
	/**
	 * Shared dialog handed out by getInstance and cleared by windowClosed.
	 */
	private static VideoSettings _instance = null;

	/**
	 * Returns the existing dialog if there is one, and then the three default arguments are
	 * ignored; otherwise it builds, and so shows, a new one. Synchronized so two callers cannot
	 * both see null and build two dialogs.
	 */
	public static synchronized VideoSettings getInstance(JFrame parent, int redDef, int greenDef, int blueDef){
		if(_instance == null){
			_instance = new VideoSettings(parent,redDef,greenDef,blueDef);
			return _instance;
		}
		return _instance;
	}

	private VideoSettings(JFrame parent, int redDef, int greenDef, int blueDef){
		// Non-modal, so the viewer window stays usable while the dialog is open.
		super(parent,"Video settings", false);
		m_redDef = redDef;
		m_greenDef = greenDef;
		m_blueDef = blueDef;

		m_redGain = new JSlider(JSlider.HORIZONTAL, GAIN_MIN, GAIN_MAX, redDef);
		m_greenGain = new JSlider(JSlider.HORIZONTAL, GAIN_MIN, GAIN_MAX, greenDef);
		m_blueGain = new JSlider(JSlider.HORIZONTAL, GAIN_MIN, GAIN_MAX, blueDef);

		// Disabled until setGains supplies real values from the client, so the user cannot send
		// gains based on the seeded defaults.
		m_redGain.setEnabled(false);
		m_greenGain.setEnabled(false);
		m_blueGain.setEnabled(false);

		m_redGain.addChangeListener(this);
		m_greenGain.addChangeListener(this);
		m_blueGain.addChangeListener(this);

		m_left = new JButton();
		setBtnImage(m_left,"res/left.jpg");

		m_right = new JButton();
		setBtnImage(m_right,"res/right.jpg");

		m_up = new JButton();
		setBtnImage(m_up,"res/up.jpg");

		m_down = new JButton();
		setBtnImage(m_down,"res/down.jpg");

		m_left.setActionCommand(CMD_LEFT);
		m_right.setActionCommand(CMD_RIGHT);
		m_up.setActionCommand(CMD_UP);
		m_down.setActionCommand(CMD_DOWN);

		m_left.addActionListener(this);
		m_right.addActionListener(this);
		m_up.addActionListener(this);
		m_down.addActionListener(this);

		m_defGains = new JButton("Default gains");
		m_autoCaliber = new JButton("Autocalibrate");

		m_defGains.setActionCommand(CMD_DEFAULT);
		m_autoCaliber.setActionCommand(CMD_AUTOCALIBER);
		
		m_defGains.addActionListener(this);
		m_autoCaliber.addActionListener(this);

		Container cp = this.getContentPane();
		cp.setLayout(new BoxLayout(cp,BoxLayout.Y_AXIS));
		cp.add(Box.createRigidArea(new Dimension(0,10)));
		cp.add(constructUserIf());		
		cp.add(Box.createRigidArea(new Dimension(0,10)));

		// The dialog is centred on the screen and made visible inside the constructor, so
		// getInstance returns an already visible window.
		setSize(350,350);
		this.setLocationRelativeTo(null);
		setVisible(true);		
	}

	/**
	 * Loads both the defaults and the current gains, then enables the sliders; the sliders are set
	 * to the current values, while the defaults are only kept for the Default gains button.
	 */
	public void setGains(ColorGains colorGains){
		m_redDef = colorGains.redDefault;
		m_greenDef = colorGains.greenDefault;
		m_blueDef = colorGains.blueDefault;

		m_redGain.setEnabled(true);
		m_greenGain.setEnabled(true);
		m_blueGain.setEnabled(true);

		// setValue fires stateChanged on each slider; raising the flag first keeps these three
		// updates from being echoed to the client as three gain commands.
		m_settingGUI = true;

		m_redGain.setValue(colorGains.redCurrent);
		m_greenGain.setValue(colorGains.greenCurrent);
		m_blueGain.setValue(colorGains.blueCurrent);

		m_settingGUI = false;
	}

	/**
	 * Builds three titled sections stacked vertically: the gain sliders, the position arrows and
	 * the bottom button row. Sizes are fixed because BoxLayout stretches children up to their
	 * maximum size.
	 */
	private JPanel constructUserIf(){
		m_defGains.setSize(120,30);
		m_defGains.setPreferredSize(new Dimension(120,30));
		m_defGains.setMaximumSize(new Dimension(120,30));

		m_autoCaliber.setSize(120,30);
		m_autoCaliber.setPreferredSize(new Dimension(120,30));
		m_autoCaliber.setMaximumSize(new Dimension(120,30));

		m_redGain.setSize(200,30);
		m_redGain.setPreferredSize(new Dimension(200,30));
		m_redGain.setMaximumSize(new Dimension(200,30));

		m_greenGain.setSize(200,30);
		m_greenGain.setPreferredSize(new Dimension(200,30));
		m_greenGain.setMaximumSize(new Dimension(200,30));

		m_blueGain.setSize(200,30);
		m_blueGain.setPreferredSize(new Dimension(200,30));
		m_blueGain.setMaximumSize(new Dimension(200,30));

		m_left.setSize(20,20);
		m_left.setPreferredSize(new Dimension(20,20));
		m_left.setMaximumSize(new Dimension(20,20));

		m_right.setSize(20,20);
		m_right.setPreferredSize(new Dimension(20,20));
		m_right.setMaximumSize(new Dimension(20,20));

		m_up.setSize(20,20);
		m_up.setPreferredSize(new Dimension(20,20));
		m_up.setMaximumSize(new Dimension(20,20));

		m_down.setSize(20,20);
		m_down.setPreferredSize(new Dimension(20,20));
		m_down.setMaximumSize(new Dimension(20,20));

		JPanel mainPanel = new JPanel();
		JPanel gainsPanel = new JPanel();
		JPanel positionPanel = new JPanel();
		JPanel bottomPanel = new JPanel();

		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
		mainPanel.add(Box.createRigidArea(new Dimension(0,10)));
		mainPanel.add(gainsPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0,10)));
		mainPanel.add(positionPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0,10)));
		mainPanel.add(bottomPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0,10)));

		gainsPanel.setBorder(BorderFactory.createTitledBorder("Color gains"));
		gainsPanel.setLayout(new BoxLayout(gainsPanel,BoxLayout.Y_AXIS));

		JPanel panel1 = new JPanel();
		panel1.setLayout(new BoxLayout(panel1,BoxLayout.X_AXIS));
		// The 105-pixel strut shifts the Low and High labels right, past the row labels, towards
		// the slider track.
		panel1.add(Box.createRigidArea(new Dimension(105,0)));
		panel1.add(new JLabel("Low"));
		panel1.add(Box.createHorizontalGlue());
		panel1.add(new JLabel("High"));
		panel1.add(Box.createRigidArea(new Dimension(15, 0)));

		gainsPanel.add(Box.createRigidArea(new Dimension(0,5)));
		gainsPanel.add(panel1);

		JPanel redPanel = new JPanel();
		redPanel.setLayout(new BoxLayout(redPanel,BoxLayout.X_AXIS));
		redPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		redPanel.add(new JLabel("Red gain"));
		redPanel.add(Box.createHorizontalGlue());
		redPanel.add(m_redGain);		
		redPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		gainsPanel.add(redPanel);

		JPanel greenPanel = new JPanel();
		greenPanel.setLayout(new BoxLayout(greenPanel,BoxLayout.X_AXIS));
		greenPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		greenPanel.add(new JLabel("Green gain"));
		greenPanel.add(Box.createHorizontalGlue());
		greenPanel.add(m_greenGain);		
		greenPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		gainsPanel.add(Box.createRigidArea(new Dimension(0,10)));
		gainsPanel.add(greenPanel);

		JPanel bluePanel = new JPanel();
		bluePanel.setLayout(new BoxLayout(bluePanel,BoxLayout.X_AXIS));
		bluePanel.add(Box.createRigidArea(new Dimension(10, 0)));
		bluePanel.add(new JLabel("Blue gain"));
		bluePanel.add(Box.createHorizontalGlue());
		bluePanel.add(m_blueGain);		
		bluePanel.add(Box.createRigidArea(new Dimension(10, 0)));
		
		gainsPanel.add(Box.createRigidArea(new Dimension(0,10)));
		gainsPanel.add(bluePanel);
		gainsPanel.add(Box.createRigidArea(new Dimension(0,10)));

		// Setting the maximum as well as the preferred size keeps each section at 320 pixels wide
		// instead of stretching with the 350-pixel dialog.
		gainsPanel.setPreferredSize(new Dimension(320,160));
		gainsPanel.setMaximumSize(new Dimension(320,160));

		positionPanel.setBorder(BorderFactory.createTitledBorder("Screen position"));
		positionPanel.setLayout(new BoxLayout(positionPanel,BoxLayout.Y_AXIS));

		JPanel hPanel = new JPanel();
		hPanel.setLayout(new BoxLayout(hPanel,BoxLayout.X_AXIS));
		hPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		hPanel.add(new JLabel("Horizontal position"));
		hPanel.add(Box.createHorizontalGlue());
		hPanel.add(m_left);		
		hPanel.add(m_right);		
		hPanel.add(Box.createRigidArea(new Dimension(30, 0)));

		positionPanel.add(Box.createRigidArea(new Dimension(0,10)));
		positionPanel.add(hPanel);

		JPanel vPanel = new JPanel();
		vPanel.setLayout(new BoxLayout(vPanel,BoxLayout.X_AXIS));
		vPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		vPanel.add(new JLabel("Vertical position"));
		vPanel.add(Box.createHorizontalGlue());
		vPanel.add(m_down);		
		vPanel.add(m_up);		
		vPanel.add(Box.createRigidArea(new Dimension(30, 0)));

		positionPanel.add(Box.createRigidArea(new Dimension(0,10)));
		positionPanel.add(vPanel);
		positionPanel.add(Box.createRigidArea(new Dimension(0,10)));

		positionPanel.setPreferredSize(new Dimension(320,100));
		positionPanel.setMaximumSize(new Dimension(320,100));

		bottomPanel.setLayout(new BoxLayout(bottomPanel,BoxLayout.X_AXIS));
		bottomPanel.add(Box.createRigidArea(new Dimension(30, 0)));
		bottomPanel.add(m_defGains);
		bottomPanel.add(Box.createHorizontalGlue());
		bottomPanel.add(m_autoCaliber);
		bottomPanel.add(Box.createRigidArea(new Dimension(30, 0)));
		
		bottomPanel.setPreferredSize(new Dimension(320,40));
		bottomPanel.setMaximumSize(new Dimension(320,40));
		
		return mainPanel;
	}


	@Override
	public void stateChanged(ChangeEvent evt) {
		// Ignores changes made by setGains or onSetDefault.
		if(m_settingGUI) return;
		JSlider src = (JSlider)evt.getSource();
		// While the user drags, the slider reports that it is adjusting; only the final value on
		// release is sent, so one drag produces one command.
		if(src.getValueIsAdjusting()) return;
		// All three sliders are read and sent together, whichever one changed. The byte cast keeps
		// the low eight bits: 200 becomes -56 in Java but keeps the bit pattern 0xC8.
		JViewerApp.getInstance().getKVMClient().setColorGains((byte)m_redGain.getValue(), (byte)m_greenGain.getValue(),(byte) m_blueGain.getValue());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmdStr = e.getActionCommand();
		Debug.out.println(cmdStr);

		// Fetched once per event and used only by the arrow branches; the other branches fetch the
		// client themselves.
		KVMClient client = JViewerApp.getInstance().getKVMClient();
		// Each arrow sends its own fixed byte code to moveScreen, one command per press;
		// unrecognised commands fall through and do nothing.
		if(cmdStr.equals(CMD_LEFT)){
			client.moveScreen((byte)0x12);
		} else if(cmdStr.equals(CMD_RIGHT)){
			client.moveScreen((byte)0x13);
		} else if(cmdStr.equals(CMD_UP)){
			client.moveScreen((byte)0x14);
		} else if(cmdStr.equals(CMD_DOWN)){
			client.moveScreen((byte)0x15);
		} else if(cmdStr.equals(CMD_DEFAULT)){
			onSetDefault();
		} else if(cmdStr.equals(CMD_AUTOCALIBER)){
			onAutocalibrate();
		}
	}

	/**
	 * Moves the sliders back to the stored defaults and tells the client to restore its default
	 * gains.
	 */
	public void onSetDefault(){
		Debug.out.println("Set default");
		m_settingGUI = true;
		m_redGain.setValue(m_redDef);
		m_greenGain.setValue(m_greenDef);
		m_blueGain.setValue(m_blueDef);
		// Sent while the guard is still raised, so the client gets one default-gains request
		// instead of the three individual gain updates that the setValue calls would otherwise
		// have triggered.
		JViewerApp.getInstance().getKVMClient().setDefaultColorGains();
		m_settingGUI = false;
	}

	/**
	 * Only asks the client to autocalibrate; the sliders are left unchanged here and show the new
	 * gains only once setGains is called again.
	 */
	public void onAutocalibrate(){
		Debug.out.println("Autocalibrate");
		JViewerApp.getInstance().getKVMClient().autocalibrate();
	}

	/**
	 * Resolves the path relative to the JViewer class's package; if the resource is missing, the
	 * button is left without an icon and, having no text, appears blank.
	 */
	private void setBtnImage(JButton button,String imgLocation){
	    URL imageURL = JViewer.class.getResource(imgLocation);
	    if (imageURL != null) {
	        ImageIcon il = new ImageIcon(imageURL);
	        button.setIcon(il);
	    }
	}

	/**
	 * Records this dialog as the shared one when an open event arrives.
	 */
	@Override
	public void windowOpened(WindowEvent e) {
		_instance = this;
	}

	/**
	 * Clearing the shared reference on a close event makes the next getInstance call build a fresh
	 * dialog with the defaults it is given.
	 */
	@Override
	public void windowClosed(WindowEvent e) {
		_instance = null;
	}

	/**
	 * The remaining window events need no handling.
	 */
	@Override
	public void windowActivated(WindowEvent e) {}

	@Override
	public void windowClosing(WindowEvent e) {}

	@Override
	public void windowDeactivated(WindowEvent e) {}

	@Override
	public void windowDeiconified(WindowEvent e) {}

	@Override
	public void windowIconified(WindowEvent e) {}
}
