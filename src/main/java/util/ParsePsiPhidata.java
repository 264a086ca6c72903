/*
 * Reads three line-aligned text files of psi angles, phi angles and class labels. It pairs the
 * tokens at the same line and position into one sample, with psi and phi as features and one class
 * label, and saves every sample to one output file.
 */
package util;

import io.IOUtility;
import io.TextIO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import model.DataModel;

public class ParsePsiPhidata {
	String f1 = "C:/Users/demo/Desktop/data/psiangles.out";
	String f2 = "C:/Users/demo/Desktop/data/phiangles.out";
	String f3 = "C:/Users/demo/Desktop/data/ache_sec_struct.dat";
	String outPath = "C:/Users/demo/Desktop/data/psiphi.fv2";
	
	public static void main(String[] args) {
		ParsePsiPhidata ppp = new ParsePsiPhidata();
		
		ppp.parse();
	}
	
	private void parse(){
		TextIO tio = new TextIO();
		ArrayList<String> psi = tio.readFile(f1);
		ArrayList<String> phi = tio.readFile(f2);
		ArrayList<String> cl = tio.readFile(f3);
		
		DataModel dm = new DataModel();
		dm.addFeature("psi");
		dm.addFeature("phi");
		dm.addClass("Class");
		
		ArrayList<String> classifications = new ArrayList<String>();
		ArrayList<Double> features = new ArrayList<Double>();
		// The line count follows the psi file, so the phi and class files need at least as many
		// lines.
		for(int i = 0; i < psi.size(); i++){
			String sline = psi.get(i);
			String hline = phi.get(i);
			String clline = cl.get(i);
			String[] s = sline.split(" ");
			String[] h = hline.split(" ");
			String[] c = clline.split(" ");
			
			// A line whose psi, phi and class token counts differ is reported and skipped whole.
			if(h.length == s.length && c.length == s.length){
				for(int j = 0; j < s.length; j++){	
					classifications = new ArrayList<String>();
					features = new ArrayList<Double>();
					// Empty tokens, such as those left by two adjacent spaces, are reported and
					// skipped; the class token is not checked.
					if(s[j].length() >= 1 && h[j].length() >= 1){						
						features.add(Double.valueOf(s[j]));
						features.add(Double.valueOf(h[j]));
						classifications.add(c[j]);
						dm.add(j, i, classifications, features);
					}else{
						System.out.println("Error1 @ line" + i + ": " + s[j] + "," + h[j]);
					}
				}
			}else{
				System.out.println("Error2 @ line" + i);
				System.out.println(sline);
				System.out.println(hline);
			}
		}
		
		try {
			// A save error is printed, and the method then ends.
			IOUtility.saveDataIDataFormat(dm, new File(outPath));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
