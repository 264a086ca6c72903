/*
 * Converts every file ending in .fv under a directory tree into a normalized .fv2 file beside it,
 * or converts the one file given if the path is not a directory. The constructor runs the whole
 * job. processFolder walks the tree and fills the shared file list, then buildWorkpackages splits
 * that list across background threads, each running its own copy of transform. Each conversion
 * reads a feature count and then one sample per line into a DataModel, scales all features with
 * one common minimum and maximum, and saves the result.
 */
package util;

import io.IOUtility;
import io.TextIO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import model.DataModel;

public class FvToFv2 {
	String path;
	
	/**
	 * Subfolders still to visit; processFolder takes them from the end, so the walk goes depth
	 * first.
	 */
	private ArrayList<File> folders = new ArrayList<File>();
	/**
	 * The .fv files found so far; buildWorkpackages hands them out from the end of the list.
	 */
	private ArrayList<File> fileList = new ArrayList<File>();
	
	public static void main(String[] args) {
		new FvToFv2("D:/Workspace/iXsom/inputData/Fingerprints/");
	}
	
	private void loadFiles(){
		File file = new File(path);		
		if(file.isDirectory()){
			processFolder(file);
		}else{
			transform(file);
		}
	}
	
	/**
	 * Each call lists one folder, queues its subfolders and recurses on the last queued one. Only
	 * the call that finds the queue empty starts buildWorkpackages, so it runs once, after the
	 * whole tree is collected. The extension test ignores case.
	 */
	private void processFolder(File file){		
		File[] files = file.listFiles();
		for(int i = 0; i < files.length; i++){
			System.out.println("FN: " + files[i].getName());
			if(!files[i].isDirectory()){
				System.out.println(files[i].getName());
				if(files[i].getName().toLowerCase().endsWith(".fv")){
					fileList.add(files[i]);
				}				
			}else{
				folders.add(files[i]);				
			}
		}
		
		if(folders.size() > 0){
			File file2 = folders.get(folders.size() -1);
			System.out.println("Folder " + file2.getName());
			folders.remove(folders.size() -1);
			processFolder(file2);
		}else{
			//process the collected files
			buildWorkpackages();
		}
	}
	
	/**
	 * Starts pc-1 threads in total: pc-2 of them each take fs/(pc-1) files from the end of the
	 * list, and the last one takes all that remain. With 4 processors and 10 files, two threads
	 * get 3 files each and the last gets 4. With 1 or 2 processors, a single thread takes every
	 * file.
	 */
	private void buildWorkpackages(){
		int pc = Runtime.getRuntime().availableProcessors();
		if(pc == 1)pc = 2;
		
		int fs = fileList.size();
		for(int i = 0; i < pc-2; i++){
			System.out.println("Fs " + fs);
			int pcm = pc-1;
			System.out.println("pcm " + pcm);
			
			int res = fs/pcm;
			System.out.println("res " + res);
			
			File[] f = new File[res];			
			for(int j = 0; j < f.length; j++){
				f[j] = fileList.get(fileList.size()-1);
				System.out.println("File " + f[j].getName() + " in Thread " + i + " ");
				fileList.remove(fileList.size() -1);				
			}
			FVtoFV2Thread oit = new FVtoFV2Thread(f);
			
			Thread t = new Thread(oit);
			t.start();
			System.out.println("Thread " + i + " has been started");			
		}
		
		//the remaining files go to the last thread
		File[] f = new File[fileList.size()];
		fileList.toArray(f);		
		FVtoFV2Thread oit = new FVtoFV2Thread(f);
		Thread t = new Thread(oit);
		t.start();
		
	}
	
	public FvToFv2(String path){
		this.path = path;
		loadFiles();
	}
	
	private class FVtoFV2Thread implements Runnable{
		
		File[] files;
		
		public FVtoFV2Thread(File[] files){
			this.files = files;
		}

		@Override
		public void run() {
			for(int i = 0; i < files.length; i++){
				transform(files[i]);
			}			
		}
		
		/**
		 * Runs the same steps as the outer transform, on the worker thread, for each file of this
		 * batch.
		 */
		private void transform(File file){
			TextIO tio = new TextIO();		
			ArrayList<String> in = tio.readFile(file.getAbsolutePath());
			
			
			DataModel dm = new DataModel();
			for(int i = 0; i < Integer.valueOf(in.get(0)); i++){
				dm.addFeature("F" + String.valueOf(i));
			}
			dm.addClass("Path");
			dm.addClass("Class");
			
			for(int i = 1; i < in.size(); i++){
				String[] line = in.get(i).split(" ");
				
				ArrayList<Double> features = new ArrayList<Double>();
				ArrayList<String> clasifications = new ArrayList<String>();
				clasifications.add(line[0]);
				clasifications.add(line[2]);
				
				if(!line[2].equals("-1")){
					
				}
				
				for(int j = 3; j < line.length; j++){					
					features.add(Double.valueOf(line[j]));
				}
				
				dm.add(1L, i-1, clasifications, features);	
			}
			
			
			NormalizeDataModel.normalizeLinearOverAllFeatures(dm);
			String p = file.getAbsolutePath();		
			p = p.substring(0, p.length() -  2);
			p = p + "fv2";
			System.out.println(p);
			File outFile = new File(p);
			try {
				IOUtility.saveDataIDataFormat(dm, outFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void transform(File file){
		TextIO tio = new TextIO();		
		ArrayList<String> in = tio.readFile(file.getAbsolutePath());
		
		
		DataModel dm = new DataModel();
		// The first line holds the number of features, which are named F0, F1 and so on.
		for(int i = 0; i < Integer.valueOf(in.get(0)); i++){
			dm.addFeature("F" + String.valueOf(i));
		}
		dm.addClass("Path");
		dm.addClass("Class");
		
		// Each later line is split on single spaces. Token 0 becomes the Path label and token 2
		// the Class label; token 1 is not used, and tokens from 3 on are the feature values. A
		// line with fewer than three tokens fails.
		for(int i = 1; i < in.size(); i++){
			String[] line = in.get(i).split(" ");
			
			ArrayList<Double> features = new ArrayList<Double>();
			ArrayList<String> clasifications = new ArrayList<String>();
			clasifications.add(line[0]);
			clasifications.add(line[2]);
			
			if(!line[2].equals("-1")){
				
			}
			
			for(int j = 3; j < line.length; j++){					
				features.add(Double.valueOf(line[j]));
			}
			
			dm.add(1L, i-1, clasifications, features);	
		}
		
		
		// One minimum and maximum are taken over all features, so values keep their relative scale
		// across features.
		NormalizeDataModel.normalizeLinearOverAllFeatures(dm);
		String p = file.getAbsolutePath();		
		// Drops the last two characters and appends fv2, so a.fv becomes a.fv2 and a.FV also
		// becomes a.fv2.
		p = p.substring(0, p.length() -  2);
		p = p + "fv2";
		System.out.println(p);
		File outFile = new File(p);
		try {
			IOUtility.saveDataIDataFormat(dm, outFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
}
