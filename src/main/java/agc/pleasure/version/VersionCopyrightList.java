package agc.pleasure.version;

public class VersionCopyrightList {
	/**
	 * Every tool version below copies this value once, during static initialization; assigning a
	 * new value here at run time leaves those copies unchanged.
	 */
	public static String mainVersionString = "5.1.0.3";

	//PLEASURE
	public static String pleasureProductName = "PLEASURE(R)";
	/**
	 * Each version field holds the string it was given during class initialization, so changing
	 * one tool's version does not affect the others.
	 */
	public static String pleasureVersion = mainVersionString;
	public static String pleasureCopyright = "Copyright Sample Works Inc.";
	
	//DBServer
	public static String dbserverProductName = "PLEASURE(R) DBServer";
	public static String dbserverVersion = mainVersionString;
	public static String dbserverCopyright = "Copyright Sample Works Inc.";

	//PleasureViewer
	public static String pleasureViewerProductName = "PLEASURE(R) Viewer";
	public static String pleasureViewerVersion = mainVersionString;
	public static String pleasureViewerCopyright = "Copyright Sample Works Inc.";
	
	//CSVDirect
	public static String csvDirectProductName = "CSVDirect";
	public static String csvDirectVersion = mainVersionString;
	/**
	 * This line must stay below the declaration of pleasureCopyright, because a static initializer
	 * cannot read a field declared later by its simple name; the same rule holds for every later
	 * line that copies pleasureCopyright.
	 */
	public static String csvDirectCopyright = pleasureCopyright;
	/**
	 * This is a relative path, so what it points to depends on the base that the caller resolves
	 * it against.
	 */
	public static String csvDirectDocumentPath = "documents/CSVDirect3.pdf";
	

	//capture
	public static String captureProductName = "Capture utility";
	public static String captureVersion = mainVersionString;
	public static String captureCopyright = pleasureCopyright;


	//fft
	public static String fftProductName = "Foutie transform utility";
	public static String fftVersion = mainVersionString;
	public static String fftCopyright = pleasureCopyright;

	
	//search
	public static String searchProductName = "Search utility";
	public static String searchVersion = mainVersionString;
	public static String searchCopyright = pleasureCopyright;

	
	//channel manager
	public static String channelManagerProductName = "Channel manager";
	public static String channelManagerVersion = mainVersionString;
	public static String channelManagerCopyright = pleasureCopyright;


	//channel extension
	public static String channelExtensionProductName = "Channel extension";
	public static String channelExtensionVersion = mainVersionString;
	public static String channelExtensionCopyright = pleasureCopyright;
	public static String channelExtensionDocumentPath = "documents/ChannelExtension.pdf";


	/*
	 * JDBBuilder
	 */
	public static String jDBBuilderProductName = "PLEASURE(R) JDBBuilder";
	public static String jDBBuilderExtensionVersion = mainVersionString;
	public static String jDBBuilderCopyright = pleasureCopyright;

	/*
	 * JDBMaker
	 */
	public static String jDBMakerProductName = "DBMaker";
	public static String jDBMakerVersion = mainVersionString;
	public static String jDBMakerCopyright = pleasureCopyright;
}
