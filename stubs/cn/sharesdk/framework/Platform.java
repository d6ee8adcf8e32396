/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves: a platform by its name, and the
 * parameters of one share.
 */
package cn.sharesdk.framework;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		public String text;
		public String imagePath;
		public String url;

		public void setText(String text) {
			this.text = text;
		}
	}
}
