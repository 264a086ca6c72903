/*
 * Round-trips the PCDCConfig static settings through FileIO: the values are saved, changed in
 * memory, then loaded back and compared.
 */
package io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import config.PCDCConfig;
import config.PCDCConfig.SamplingModes;

import java.awt.Dimension;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileIOTest {

	@Test
	void configRoundTrip(@TempDir Path dir) {
		// Points the config file at the JUnit temporary directory.
		PCDCConfig.configPath = dir.resolve("pcdc.ini").toString();
		PCDCConfig.stdSamplingMode = SamplingModes.Gaussian;
		PCDCConfig.stdSamplingRate = 77;
		PCDCConfig.saveWindowSize = true;
		PCDCConfig.exportAsArff = false;
		// The window size is written because saveWindowSize is true.
		FileIO.saveConfig(new Dimension(1300, 900), 310);

		// Changing the values after saving shows that loadConfig restores them from the file.
		PCDCConfig.stdSamplingMode = SamplingModes.Uniform;
		PCDCConfig.stdSamplingRate = 150;
		PCDCConfig.exportAsArff = true;
		FileIO.loadConfig();
		assertEquals(SamplingModes.Gaussian, PCDCConfig.stdSamplingMode);
		assertEquals(77, PCDCConfig.stdSamplingRate);
		assertEquals(false, PCDCConfig.exportAsArff);
		assertEquals(new Dimension(1300, 900), PCDCConfig.windowSize);
	}
}
