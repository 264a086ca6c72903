/*
 * Opens the curve drawing window with no observer attached.
 */
package testing;

public class TestGauss{

	public static void main(String[] args)
	{
		CurveDrawFrame f = new CurveDrawFrame(null);
		f.setVisible(true);
	}

}
