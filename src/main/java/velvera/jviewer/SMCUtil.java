package velvera.jviewer;

/**
 * Util method to determine current OS architecture and support loading
 * the correct native libraries based on OS and architecture
 */
public class SMCUtil
{
	public static boolean isX64OS()
	{
		String osArch = System.getProperty("os.arch");
		// Any arch containing "64", such as "amd64" or "aarch64", counts as 64-bit.
		if(osArch.indexOf("64") != -1)
			return true;
		else
			return false;
	}
	
	public static void loadLibrary(String library)
	{
		// For example "foo" loads "foo7757x64"; a missing library throws UnsatisfiedLinkError.
		if(isX64OS())
			System.loadLibrary(library + "7757x64");
		else
			System.loadLibrary(library + "7757");
	}
}
