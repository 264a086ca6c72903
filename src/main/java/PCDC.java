/*
 * Starts the application by constructing the main View window.
 */
import gui.View;

public class PCDC {

	public static void main(String[] args) {
		new View();
	}
}
