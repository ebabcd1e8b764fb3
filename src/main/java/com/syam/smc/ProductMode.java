/*
 * Reads product_mode on each getCurrentMode call and tests it against five literal kinds. Any
 * other value, or no value, makes every test false, since equals is called on the literal.
 */
package com.syam.smc;

import com.syam.config.FilesystemSyamProperties;

/** The kind of system this product is installed for, from the setting product_mode. */
public class ProductMode {

	private final String mode;

	private ProductMode(String mode) {
		this.mode = mode;
	}

	public static ProductMode getCurrentMode() {
		return new ProductMode(new FilesystemSyamProperties().getProperty("product_mode"));
	}

	public boolean isDesktop() { return "desktop".equals(mode); }
	public boolean isServer() { return "server".equals(mode); }
	public boolean isNotebook() { return "notebook".equals(mode); }
	public boolean isAppliance() { return "appliance".equals(mode); }
	public boolean isTablet() { return "tablet".equals(mode); }
}
