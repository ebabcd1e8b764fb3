/*
 * Fixed strings of the DASH page, in groups: button texts, field and status labels, page titles
 * and tab names, and the two general power states. Changing a btn_ string also changes the action
 * value a request must carry to match it, so the page and the code that handles requests must use
 * the same exact text.
 */
package com.syam.dash;

/** The DASH page's labels (the btn_ ones are also the posted action values) and the general power states. */
public class DashConstants {

	/**
	 * SOL Power Reset and Reset are separate values, so they can be told apart as two actions.
	 */
	public static final String btn_sol_disconnect = "Disconnect SOL";
	public static final String btn_sol_powerreset = "SOL Power Reset";
	public static final String btn_set_values = "Set Values";
	public static final String btn_disconnect = "Disconnect";
	public static final String btn_launch_console = "Launch Web Console";
	public static final String btn_establish_connection = "Establish Connection";
	public static final String btn_poweroff = "Power Off";
	public static final String btn_poweron = "Power On";
	public static final String btn_powerreset = "Reset";
	public static final String btn_sendcmd = "Send Command";

	public static final String lbl_ipaddress = "IP Address";
	public static final String lbl_username = "User Name";
	public static final String lbl_password = "Password";
	public static final String lbl_config_status = "Status";
	/**
	 * The two texts the Status label can show.
	 */
	public static final String lbl_not_connected = "Not connected";
	public static final String lbl_connected = "Connected";
	public static final String lbl_system_state = "System State";
	public static final String lbl_launchsol = "Launch SOL";
	public static final String lbl_enterbios = "Enter BIOS";
	public static final String lbl_enable = "Enable USB redirection";
	public static final String lbl_usb_redir = "USB Redirection";
	public static final String lbl_image = "Image";
	/**
	 * A prompt text for the image choice, not the name of an image.
	 */
	public static final String select_image = "Select an image";

	public static final String title_configuration = "DASH Configuration";
	public static final String title_power = "DASH Power Control";
	public static final String tab_configure = "Configure";
	public static final String tab_remote = "Remote Control";

	/**
	 * Power states are compared as text, so a reader must produce exactly On or Off to match one.
	 */
	public static final String GENERAL_STATE_ON = "On";
	public static final String GENERAL_STATE_OFF = "Off";
}
