/*
 * Converts tab-separated fv2 files, or a DataModel, into ARFF text. fileToFile sets the options
 * and path, and loadFiles then walks a single file or a directory and calls transformFile for each
 * file. transformFile turns the header line into @ATTRIBUTE lines and each data line into a
 * comma-separated row, collecting the class values seen; after writing, it rereads the output and
 * completes the class attribute with that value set. The dropped-column set, class position and
 * class value lists are instance fields that are never cleared, so they carry over between files
 * converted by one instance.
 */
package util;

import io.TextIO;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import model.DataEntry;
import model.DataModel;
import model.DeKey;

public class Fv2ToArff {

	String path;
	private boolean includeSubFolders = false;
	private boolean onlyFeatures = false;
	private boolean classExists = false;
	private String classifier = "";
	/**
	 * Column indices removed from every data row in onlyFeatures mode; filled while the header
	 * line is read.
	 */
	private HashSet<Integer> badCollumns = new HashSet<Integer>();
	/**
	 * Position of the class value within a data row after any columns are removed.
	 */
	private int classPos = -1;
	
	/* SOME VALUES FOR ARFF REDUCING */
	private HashSet<String> hsTypes = new HashSet<String>();
	private ArrayList<String> alTypes = new ArrayList<String>();

	public static void main(String[] args) {
		
		Fv2ToArff fta = new Fv2ToArff();
		fta.fileToFile("D:/Workspace/PCDataGenerator/exportDM/test3.fv2",false,true,"Cluster");
	}

	public void fileToFile(String path) {
		this.path = path;
		loadFiles();
	}
	
	public void fileToFile(String path, boolean includeSubFolders, boolean onlyFeatures) {
		this.includeSubFolders = includeSubFolders;
		this.onlyFeatures = onlyFeatures;
		fileToFile(path);
	}
	
	public void fileToFile(String path, boolean includeSubFolders, boolean onlyFeatures, String classifier) {
		this.includeSubFolders = includeSubFolders;
		this.onlyFeatures = onlyFeatures;
		this.classifier = classifier;
		// Only this overload and dmToFile set classExists, so a class attribute is written only
		// when a classifier name is given.
		classExists = true;
		fileToFile(path);
	}
	
	
	public void dmToFile(String path, String classifier, DataModel dm){
		this.classifier= classifier;
		classExists = true;
		transformDmToFile(dm,path);
	}
	
	
	private void transformDmToFile(DataModel dm,String path){
		ArrayList<String> out = new ArrayList<String>();
		out.add("@RELATION generatedArff");
		out.add("");
		// One numeric attribute per feature, followed by the class attribute, matching data rows
		// that list the features and then append the class value.
		for (int i = 0; i < dm.getFeatureCount(); i++) {
			out.add("@ATTRIBUTE "+dm.getFeatureName(i)+" NUMERIC");
		}
		if(classExists){
			ArrayList<String> types = dm.getTypes(classifier, false);
			// A model without entries gets an empty value list.
			String cs = "@ATTRIBUTE class {"+(types.isEmpty() ? "" : types.get(0));
			for (int j = 1; j < types.size(); j++) {
				cs+=","+types.get(j);
			}
			cs+="}";
			out.add(cs);
		}
		
		out.add("");
		out.add("@data");
		// Only the first time ID is used: each row is the entry for one object at that time. An
		// empty model uses 0, and the row loop then does not run.
		long tid = dm.getElementCount() == 0 ? 0 : dm.getTimeIDs(false).get(0);
		/* find class index*/
		
		int ci = dm.getClassIndex(classifier);
		String line = "";
		
		for (int i = 0; i < dm.getElementCount(); i++) {
			DataEntry de = dm.get(new DeKey(tid, dm.getObjectIDs(false).get(i)));
			// Each row starts from feature 0, so every entry is expected to have at least one
			// feature.
			line = de.getFeatures().get(0)+"";
			for (int j = 1; j < de.getFeatures().size(); j++) {
				line+= ","+de.getFeatures().get(j);
			}
			
			if(classExists){
			line+= ","+de.getTypes().get(ci);
			}
			out.add(line);
		}
		
		// A path ending in ".fv2" swaps that ending for ".arff" ("a.fv2" becomes "a.arff"); any
		// other path gets ".arff" appended ("a" becomes "a.arff").
		String pathOut = path;
		/* SWITCH FILE ENDING */
		if(path.substring(path.length()-4,path.length()).equals(".fv2")){
			pathOut= path.substring(0, path.length()-3);
			pathOut+="arff";
		}else{
			pathOut+=".arff";
		}
		TextIO tio = new TextIO();
		tio.saveFile(out, pathOut);
	}
	
	
	
	private void transformFile(File fileIn){

		String pathOut = fileIn.getAbsolutePath();

		// The last three characters become "arff", so "x.fv2" is written to "x.arff".
		pathOut= pathOut.substring(0, pathOut.length()-3);
		pathOut+="arff";
		File out = new File(pathOut);
		FileOutputStream ausgabe = null;
		BufferedReader in = null;
		try {
			ausgabe = new FileOutputStream(out);
			in = new BufferedReader(new FileReader(fileIn));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		DataOutputStream raus = new DataOutputStream(ausgabe);
		String line = "";
		int i = 0;
		
		try {
			raus.writeBytes("@RELATION " + fileIn.getName() + "\n\n");
			while ((line = in.readLine()) != null) {
				if (i == 0) {
					/* Header generation */
					boolean feature= false;
					String[] fl = line.split("\t");
					for (int j = 0; j < fl.length; j++) {
						if(feature){
							raus.writeBytes("@ATTRIBUTE "+fl[j]+" NUMERIC"+"\n");
						}else{

							if(onlyFeatures){
								if(fl[j].equals(classifier)){
									// The class attribute is written without its value set, which
									// is filled in after all rows are read.
									raus.writeBytes("@ATTRIBUTE class \n");
									// In this mode only the class column is kept before the
									// features, so after the other columns are removed it is the
									// first value of each row.
									classPos = 0;	
								}else{
									badCollumns.add(j);
									if(fl[j].equals("ObjectID")){
										feature = true;
									}
								}
							}else{
								if(j==0){
									raus.writeBytes("@ATTRIBUTE TimeID NUMERIC"+"\n");	
								}else{
									if(fl[j].equals("ObjectID")){
										raus.writeBytes("@ATTRIBUTE ObjectID NUMERIC"+"\n");
										feature = true;
									}else{
										System.out.println(fl[j]+" "+classifier);
										if(fl[j].equals(classifier)&&classExists){
											raus.writeBytes("@ATTRIBUTE class \n");
											classPos = j;
										}else{
											raus.writeBytes("@ATTRIBUTE "+fl[j]+"  STRING"+"\n");	
										}
									}
								}
							}
						}
					}
					raus.writeBytes("\n@data\n");
				} else {
					// Tabs are turned into commas first, so the splits below and the written row
					// both use commas.
					line = line.replaceAll("\t", ",");
					if(onlyFeatures){
						String[] la = line.split(",");
						line = "";
						for (int k = 0; k < la.length; k++) {
							if(!badCollumns.contains(k)){
								line+= la[k]+",";
							}
						}
						// Removes the trailing comma: row "1,7,A,0.5" with columns 0 and 1 dropped
						// becomes "A,0.5," and then "A,0.5".
						line= line.substring(0, line.length()-1);
					}
					
					
					if(classExists){
					String[] la = line.split(",");
					String c = la[classPos];
					// The set tests for a value already seen, and the list keeps first-seen order
					// for the attribute's value list.
					if(!hsTypes.contains(c)){
						hsTypes.add(c);
						alTypes.add(c);
						}
					}
					raus.writeBytes(line + "\n");
					// Prints progress every 100 data lines.
					if (i % 100 == 0) {
						System.out.println(i);
					}

				}
				i++;
			}

			raus.close();
			in.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		// Rereads the written file and appends the collected values to the first class line, so
		// "@ATTRIBUTE class " with values A and B becomes "@ATTRIBUTE class {A,B}".
		if(classExists){
			TextIO tio = new TextIO();
			ArrayList<String> al = tio.readFile(out.getAbsolutePath());
			for (int j = 0; j < al.size(); j++) {
				if (al.get(j).startsWith("@ATTRIBUTE class")) {
					String l = al.get(j) + "{"+alTypes.get(0);
					for (int k = 1; k < alTypes.size(); k++) {
						l+= ","+alTypes.get(k);
					}
					l+="}";
					al.set(j, l);
					break;
				}
			}
			tio.saveFile(al, out.getAbsolutePath());	
		}
	}

	private void loadFiles() {

		File file = new File(path);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				// Subfolders are entered only when includeSubFolders is set; otherwise they are
				// skipped.
				if (!files[i].isDirectory()) {
					System.out.println(files[i].getName());
					if (files[i].getName().toLowerCase().endsWith(".fv2")) {
						transformFile(files[i]);
					} else if (files[i].getName().toLowerCase().endsWith(".fv")) {
						String newPath = files[i].getAbsolutePath();
						newPath = newPath.substring(0, newPath.length() - 2);
						newPath += "fv2";
						System.out.println(newPath);
						files[i] = new File(newPath);
						transformFile(files[i]);
					}
				} else if (includeSubFolders) {
					// Each subfolder gets a fresh converter, so its column and class state starts
					// empty; a class is only passed on when one is set.
					Fv2ToArff fta = new Fv2ToArff();
					if (classExists) {
						fta.fileToFile(files[i].getAbsolutePath(),includeSubFolders, onlyFeatures,classifier);
					} else {
						fta.fileToFile(files[i].getAbsolutePath(),includeSubFolders, onlyFeatures);
					}
				}
			}
		} else {
			// A path that is not a directory is converted whatever its extension.
			transformFile(file);
		}

	}

}
