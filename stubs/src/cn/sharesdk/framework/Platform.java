package cn.sharesdk.framework;

/**
 * Stand-in for the share SDK's platform type (cn.sharesdk.framework, not served by any registry).
 * The project only names it, as the parameter types of onekeyshare.ShareContentCustomizeCallback,
 * so it holds no members.
 */
public class Platform
{
	public static class ShareParams
	{
	}
}
