package io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import model.DataEntry;
import model.DataModel;
import model.DeKey;

import util.IDataSource.IO.IDataTable.TabFile.TabFile;
import util.IDataSource.main.IDataIterator;
import util.IDataSource.main.IDataTable;
import util.IDataSource.util.TableInfo;

/***
 * Offers multiple save and load methods for input files, which can be
 * either .fv, .fv2 or .arff files or plain tab separated tables
 *
 */
public class IOUtility {

    /**
     * Separator for reading .fv2 tables. It matches the tab that saveDataIDataFormat writes
     * between columns.
     */
    private static String delimiter = "\t";

    /**
     * Tries to open a file. The file can be a .fv, .fv2 or a .arff file.
     *
     * @param model The model which will be filled by the file
     * @param file The file which will be read
     * @throws IOException
     */
    public static void openDataIDataFormat(DataModel model, File file) throws IOException {
        //get extension
        String filename = file.toString();
        // The extension is everything after the last dot, lowercased, so "run.FV2" opens as fv2. A
        // name without a dot yields the whole name, and an unknown extension loads nothing and
        // throws nothing.
        String ext = filename.substring(filename.lastIndexOf('.') + 1, filename.length());
        ext = ext.toLowerCase();

        //open file
        if (ext.equals("arff")) {
            openARFF(model, file);
        } else if (ext.equals("fv2")) {
            openFV2(model, file);
        } else if (ext.equals("fv")) {
            openFV(model, file);
        }
    }

    /**
     * Imports the data of an .arff file
     *
     * @param model The model which will be filled by the arff file
     * @param file The arff file
     */
    private static void openARFF(DataModel model, File file) {
        System.out.println("arff wird geöffnet");
        //init linereader
        TextIO tio = new TextIO();
        ArrayList<String> lines = tio.readFile(file.getAbsolutePath());
        //init columntypes
        HashMap<Integer, String> columnTypes = new HashMap<>();
        String line = "";
        //init data boolean
        boolean data = false;
        //read lines
        int firstAtributeLine = -1;
        for (int i = 0; i < lines.size(); i++) {
            // Lowercasing the whole line lets keywords match in any case, but attribute names and
            // class values also reach the model in lowercase.
            line = lines.get(i).toLowerCase();
            if (data) {
                //if we are inside the data
                // Blank and % comment lines hold no row.
                if (line.trim().isEmpty() || line.startsWith("%")) {
                    continue;
                }
                String[] parts = line.split(",");
                //init feature list
                ArrayList<Double> features = new ArrayList<Double>();
                //init charakteristic list
                ArrayList<String> clasifications = new ArrayList<String>();
                long timeID = 1;
                // Without a timeid or objectid column, every row gets time 1 and the index of its
                // line in the file as object ID.
                int objectID = i;
                //add features/classes
                for (int col = 0; col < parts.length; col++) {
                    // Data column n takes the type of the n-th attribute, so a row needs a
                    // declared attribute for every column it has.
                    String key = columnTypes.get(col);
                    if (key.equals("feature")) {
                        features.add(Double.valueOf(parts[col]));
                    } else if (key.equals("class")) {
                        clasifications.add(parts[col]);
                    } else if (key.equals("timeid")) {
                        timeID = Long.valueOf(parts[col]);
                    } else if (key.equals("objectid")) {
                        objectID = Integer.valueOf(parts[col]);
                    }
                }
                //add to model
                model.add(timeID, objectID, clasifications, features);
            } else {
                //else we are in the atributes
                String[] parts = line.split(" ");
                // Tokens are split on single spaces, so name and type must be separated by exactly
                // one space, and an attribute line needs a type token after its name.
                if (parts[0].equals("@data")) {
                    //we are in the data
                    data = true;
                } else if (parts[0].startsWith("@attribute")) {
                    //we are in an atribute	
                    if (firstAtributeLine < 0) {
                        // Column positions are counted from the first attribute line, so
                        // attributes must stand on consecutive lines. For example, if the first
                        // attribute is on line 3, the attribute on line 5 becomes column 2, and a
                        // blank line between attributes shifts every later column.
                        firstAtributeLine = i;
                    }
                    if (parts[1].equals("timeid")) {
                        //if this atribute is the timeid column remember its position
                        columnTypes.put(i - firstAtributeLine, "timeid");
                    } else if (parts[1].equals("objectid")) {
                        //if this atribute is the objectid column remember its position
                        columnTypes.put(i - firstAtributeLine, "objectid");
                    } else if (parts[2].equals("string") || parts[2].startsWith("{")) {
                        //not a number => characteristic
                        model.addClass(parts[1]);
                        // String and nominal {..} attributes become classes. Every other type,
                        // such as numeric or real, becomes a feature.
                        columnTypes.put(i - firstAtributeLine, "class");
                    } else {
                        model.addFeature(parts[1]);
                        columnTypes.put(i - firstAtributeLine, "feature");
                    }
                }
            }
        }
    }
    
   

    /**
     * Imports a .fv2 file
     *
     * @param model The model which will be filled by the file
     * @param file The fv2 file
     */
    private static void openFV2(DataModel model, File file) {
        IDataTable table = new TabFile(file.getPath(), delimiter);
        IDataIterator iter = table.getIterator();
        TableInfo tableinfo = table.getInfo();
        int columns = tableinfo.getColumnCount();
        ArrayList<String> classifications = new ArrayList<String>();
        ArrayList<String> featurenames = new ArrayList<String>();
        boolean classesRead = false;
        // Column 0 is TimeID. The header is read as TimeID, classes, ObjectID, features, which is
        // the layout saveDataIDataFormat writes. For example, "TimeID a b ObjectID f1" gives
        // classes [a, b] and feature [f1].
        for (int i = 1; i < columns; i++) {
            String info = tableinfo.getColumnInfo(i).getColumnName();
            if (info.equals("ObjectID")) {
                classesRead = true;
            } else if (!classesRead) {
                classifications.add(info);
            } else {
                featurenames.add(info);
            }
        }

        // Names are registered before any row is added.
        model.setInputFile(file);
        model.initDMfromFile(classifications, featurenames);

        while (iter.hasMore()) {
            ArrayList<String> currentrow = iter.bindNext();
            int timeid = 0;
            int objectid = 0;
            ArrayList<String> characteristics = new ArrayList<String>();
            ArrayList<Double> feats = new ArrayList<Double>();
            for (int i = 0; i < columns; i++) {
                String data = currentrow.get(i);
                if (i == 0) {
                    // TimeID and ObjectID must be integers within int range.
                    timeid = Integer.parseInt(data);
                } else if (i == classifications.size() + 1) {
                    // ObjectID sits right after the classes, so with two classes it is column 3.
                    objectid = Integer.parseInt(data);
                } else {
                    // Columns 1 to classCount are classes, and the columns after ObjectID are
                    // features.
                    if (i <= classifications.size()) {
                        characteristics.add(data);
                    }
                    if (i > classifications.size()) {
                        feats.add(Double.valueOf(data));
                    }
                }
            }
            model.add(timeid, objectid, characteristics, feats);
        }

    }

    /**
     * Imports a tab separated table in which every column is a feature
     *
     * @param model The model which will be filled by the file
     * @param file The table file
     */
    public static void openSimpleTableTabSeparated(DataModel model, File file) {
        TextIO tio = new TextIO();
        ArrayList<String> lines = tio.readFile(file.getAbsolutePath());
        // There is no header line. The first line only fixes the column count and the names F0,
        // F1, ..., and it is also read as data. The file needs at least one line, and every field
        // must parse as a double.
        int fieldCount = lines.get(0).split("\t").length;
        for (int i = 0; i < fieldCount; i++) {
            model.addFeature("F" + String.valueOf(i));
        }

        for (int i = 0; i < lines.size(); i++) {
            String[] line = lines.get(i).split("\t");

            //init feature list
            ArrayList<Double> features = new ArrayList<Double>();
            //init charakteristic list
            ArrayList<String> clasifications = new ArrayList<String>();

            for (String token : line) {
                features.add(Double.valueOf(token));
            }

            // Rows get no classes, time 1, and their zero-based line index as object ID.
            model.add(1, i, clasifications, features);
        }
    }

    /**
     * Imports a .fv file
     *
     * @param model The model which will be filled by the file
     * @param file The fv file
     */
    private static void openFV(DataModel model, File file) {
        TextIO tio = new TextIO();
        ArrayList<String> lines = tio.readFile(file.getAbsolutePath());
        //featureanzahl
        for (int i = 0; i < (Integer.valueOf(lines.get(0))); i++) {
            // The first line holds the number of features, which are named F0 to F(n-1).
            model.addFeature("F" + String.valueOf(i));
        }

        model.addClass("Path");
        model.addClass("Class");

        for (int i = 1; i < lines.size(); i++) {
            String[] line = lines.get(i).split("\t");
            // Lines with fewer than two tab-separated fields are split on spaces instead.
            if (line.length < 2) {
                line = lines.get(i).split(" ");
            }

            //init feature list
            ArrayList<Double> features = new ArrayList<Double>();
            //init charakteristic list
            ArrayList<String> clasifications = new ArrayList<String>();
            // Field 0 becomes the class "Path" and field 2 the class "Class". Field 1 is stored in
            // neither, and features start at field 3.
            clasifications.add(line[0]);
            clasifications.add(line[2]);

            if (line[2].equals("-1")) {

            }

            for (int k = 3; k < line.length; k++) {
                features.add(Double.valueOf(line[k]));
            }

            // Data starts on line 1, so object IDs are zero-based.
            model.add(1, i - 1, clasifications, features);
        }

    }

    /**
     * Saves the model with all its content in the .dataI format
     *
     * @param model The model which will be saved
     * @param file The file where the model will be saved
     * @throws IOException
     */
    public static void saveDataIDataFormat(DataModel model, File file) throws IOException {
        // FileWriter replaces any previous content of the file.
        if (!file.exists()) {
            //if the file doesn't exist create it
            file.createNewFile();
        }
        //init writer
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        //write headline
        writer.write("TimeID");
        for (int i = 0; i < model.getClassNames().size(); i++) {
            writer.write("\t" + model.getClassNames().get(i));
        }

        writer.write("\tObjectID");
        for (int i = 0; i < model.getFeaturenames().size(); i++) {
            writer.write("\t" + model.getFeaturenames().get(i));
        }
        // Rows end with "\n" regardless of platform.
        writer.write("\n");

        //write entries
        ArrayList<DeKey> entries = model.getKeys();
        for (int i = 0; i < entries.size(); i++) {
            DataEntry current = model.get(entries.get(i));

            writer.write(String.valueOf(current.getTimeID()));
            // Rows use getClassCount and getFeatureCount while the header uses the name lists, so
            // both must agree for the columns to line up.
            for (int j = 0; j < model.getClassCount(); j++) {
                writer.write("\t" + current.getTypes().get(j));
            }
            writer.write("\t" + String.valueOf(current.getObjectID()));
            for (int j = 0; j < model.getFeatureCount(); j++) {
                writer.write("\t" + current.getFeatures().get(j));
            }
            writer.write("\n");
        }
        writer.close();
    }

    /**
     * Saves the model with all its content without the TimeID attribute
     *
     * @param model The model which will be saved
     * @param file The file where the model will be saved
     * @throws IOException
     */
    public static void saveAsCSVWithoutTime(DataModel model, File file) throws IOException {
        if (!file.exists()) {
            //if the file doesn't exist create it
            file.createNewFile();
        }
        //init writer
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        //write headline
        if (model.getClassNames().size() >= 1) {
            // Only fields after the first get a leading comma. With no classes, the header and
            // every row start with a comma.
            writer.write(model.getClassNames().get(0));
        }
        for (int i = 1; i < model.getClassNames().size(); i++) {
            writer.write("," + model.getClassNames().get(i));
        }

        writer.write(",ObjectID");
        for (int i = 0; i < model.getFeaturenames().size(); i++) {
            // Values are written unquoted, so a name or class containing a comma shifts the
            // columns.
            writer.write("," + model.getFeaturenames().get(i));
        }
        writer.write("\n");

        //write entries
        ArrayList<DeKey> entries = model.getKeys();
        for (int i = 0; i < entries.size(); i++) {
            DataEntry current = model.get(entries.get(i));
            
            if (model.getClassCount() >= 1) {
                writer.write(current.getTypes().get(0));
            }

            for (int j = 1; j < model.getClassCount(); j++) {
                writer.write("," + current.getTypes().get(j));
            }
            writer.write("," + String.valueOf(current.getObjectID()));
            for (int j = 0; j < model.getFeatureCount(); j++) {
                writer.write("," + current.getFeatures().get(j));
            }
            writer.write("\n");
        }
        writer.close();
    }
}
