// Stand-in for the AnyThink ad SDK's AdError: a description, which toString gives.
package com.anythink.core.api;

public class AdError {

	private final String desc;

	public AdError(String desc) {
		this.desc = desc;
	}

	@Override
	public String toString() {
		return desc;
	}
}
