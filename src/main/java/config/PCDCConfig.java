package config;

import io.FileIO;

import java.awt.Dimension;
import java.io.File;

import javax.swing.ImageIcon;

/**
 * All settings are mutable statics shared across the program. The fields prefixed default or std
 * keep initial values apart from the live ones.
 */
public class PCDCConfig {

	/*	Enum for sampling modes
	 * */
	public enum SamplingModes{ Uniform, Gaussian, Custom }
	
	/* Path to config
	 * */
	public static String configPath = "./pcdc.ini";

	/* Constructor: load configurations
	 * */
	public PCDCConfig() {
		// Static fields are set when the class loads, before this constructor runs, so values read
		// from the file replace the initializers below.
		FileIO.loadConfig();
	}
	
	/* Variables to configure PCDC; defaults used to initialize
	 * */
	public static boolean checkVersionOnStartup = true, loadLastUsedModel = false, saveWindowSize = false;
	/**
	 * Applied at startup only when saveWindowSize is true; otherwise View uses stdWindowSize.
	 */
	public static Dimension windowSize = new Dimension(1024, 768);
	public static boolean saveSidebarDividerLocation = false;
	/**
	 * View applies this on every tab switch, but new tabs use it only when
	 * saveSidebarDividerLocation is true.
	 */
	public static int sidebarDividerLocation = 230;
	public static int stdSamplingRate = 150;
	public static SamplingModes stdSamplingMode = SamplingModes.Uniform;
	public static boolean moveClustersInDrawMode = true;
	public static boolean enableOverlapHandling = false;
	/**
	 * Percent; the config mask caps it at maxMarkerSizeInPercent, 100.
	 */
	public static int stdMarkerSizeInPercent = 10;
	public static boolean antialiasing = true, randomDrawingOrder = true;
	public static int lineOpacity = 100;
	/**
	 * The config mask caps this at maxAxisOffset, 5000.
	 */
	public static int stdAxisOffset = 105;
	public static boolean exportAsArff = true, exportAsFv2 = true, exportAsCsv = true;
	
	/* **** **** **** **** **** **** **** **** **** **** **** **** 
	 * Variables to configure PCDC; loaded by these defaults
	 * **** **** **** **** **** **** **** **** **** **** **** **** */
	public static boolean defaultCheckVersionOnStartup = true, defaultLoadLastUsedModel = false, defaultSaveWindowSize = false;
	public static boolean defaultExportAsArff = true, defaultExportAsFv2 = false, defaultExportAsCsv = true;
	/**
	 * View also sets this as the frame's minimum size, so a smaller saved windowSize is enlarged
	 * to it.
	 */
	public static Dimension stdWindowSize = new Dimension(1024, 768);
	/**
	 * Used for new tabs when saving the divider location is off.
	 */
	public static int stdSidebarDividerLocation = 230;
	public static boolean defaultSaveSidebarDividerLocation = false;
	public static int defaultStdSamplingRate = 150;
	public static SamplingModes defaultStdSamplingMode = SamplingModes.Uniform;
	public static boolean defaultMoveClustersInDrawMode = true;
	public static boolean defaultEnableOverlapHandling = false;
	public static int defaultStdMarkerSizeInPercent = 10;
	public static boolean defaultAntialiasing = true, defaultRandomDrawingOrder = true;
	public static int defaultLineOpacity = 100;
	public static int defaultStdAxisOffset = 105;

	/* **** **** **** **** **** **** **** **** **** **** **** **** 
	 * **** **** **** **** **** **** **** **** **** **** **** **** 
	 * sizes, etc
	 * **** **** **** **** **** **** **** **** **** **** **** **** */
	
	/* viewGUI specific config variables */
	public static int stdAxisStartPos = 0, markerWidth = 19;
	/**
	 * View applies these as the visibility of the toolbar and menu bar at startup.
	 */
	public static boolean enableMenu = true, enableToolbar = true;
	
	/* minAxisChangeOffset: Default min offset for imported dataset with equal min and max values for one dimension
	 * maxSamples = maximum number of samples, which is recommended for a single cluster
	 * */
	public static int minAxisChangeOffset = 50, maxSamples = 50000;
	
	/* maxMarker size and axis offset (for graph-checkbox-config mask */
	public static int maxMarkerSizeInPercent = 100, maxAxisOffset = 5000;
	
	/* Default min hue offset and step size */
	public static float startHue = 0.05f, cycleStepHue = 0.37f;
	
	/* Standard folder for exports and saves / openings
	 * */
	public static File stdExportDir = new File("./exportDM"), stdSaveDir = new File("./save");
	
	/* **** **** **** **** **** **** **** **** **** **** **** **** 
	 * **** **** **** **** **** **** **** **** **** **** **** **** 
	 * Version and Update URLs
	 * **** **** **** **** **** **** **** **** **** **** **** **** */
	
	/* webURL = base-url to file @server; WITH / at the end!
	 * */
	public static String  versionNr = "1.1", versionDate = "29.01.2013", webURL = "http://www.vislab.example/pcdc/";
	
	/* URL to version-file
	 * */
	public static String urlToVersionInfo = webURL + "version.txt";

	/* **** **** **** **** **** **** **** **** **** **** **** **** 
	 * **** **** **** **** **** **** **** **** **** **** **** **** 
	 * Fix Icons
	 * **** **** **** **** **** **** **** **** **** **** **** **** */
	public static ImageIcon logo = null, icoUniform = new ImageIcon("./icons/distributionUniform.png"), icoGaussian = new ImageIcon("./icons/distributionGauss.png"), icoCustom = new ImageIcon("./icons/distributionCustom.png");
}
