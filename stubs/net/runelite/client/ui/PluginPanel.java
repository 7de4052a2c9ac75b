// Stand-in for the plugin host's side panel base class.
package net.runelite.client.ui;

import javax.swing.JPanel;

public class PluginPanel extends JPanel
{
}
