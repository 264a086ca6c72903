package util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** Runs a program's main as its user does: in its own JVM, from a given working folder. */
public class RunMain {

	/** Returns the exit code; the program's output goes to out.txt in the working folder. */
	public static int run(Class<?> main, Path workingFolder) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), main.getName())
				.directory(workingFolder.toFile()).redirectErrorStream(true)
				.redirectOutput(workingFolder.resolve("out.txt").toFile()).start();
		if (!p.waitFor(60, TimeUnit.SECONDS))
			p.destroyForcibly();
		return p.exitValue();
	}

	/** Writes the lines to the file under the folder, making its parent folders. */
	public static Path write(Path folder, String file, String... lines) throws Exception {
		Path path = folder.resolve(file);
		Files.createDirectories(path.getParent());
		Files.write(path, java.util.Arrays.asList(lines));
		return path;
	}
}
