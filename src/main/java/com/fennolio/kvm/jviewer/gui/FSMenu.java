package com.fennolio.kvm.jviewer.gui;

/**
 * The full-screen frame's menu. It holds the same menus as the window's, in a bar of its own,
 * so that refreshMenu finds every item after a switch.
 */
public class FSMenu extends WindowMenu
{
}
