// Stand-in for the Bukkit API's ChatColor: the colour codes the plug-in uses.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	DARK_AQUA('3'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + this.code;
	}

	/**
	 * Bukkit also lower-cases the code letter; this stub keeps its case.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll("(?i)" + Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-OR])", "\u00A7");
	}

	public static String stripColor(String text) {
		return text.replaceAll("(?i)\u00A7[0-9A-FK-OR]", "");
	}
}
