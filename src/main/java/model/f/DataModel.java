package model.f;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import model.CalculatedValues;
import model.Class;
import model.DeKey;

/**
 * The DataModel is the data container. Every entry is indexed by its timeid and objectid.
 * There are also some special functions included:
 * <br>- merge two datamodels
 * <br>- extract submodels by timeid, objectid or class type
 */
public class DataModel implements Cloneable {

    //Logical indices	
    private HashMap<DeKey, DataEntry> data = new HashMap<DeKey, DataEntry>();
    /**
     * Class objects by class name; each one maps a type to the keys currently holding that type.
     */
    private HashMap<String, Class> classes = new HashMap<String, Class>();
    /**
     * Keys per time id in insertion order. The id disappears from the map once its last entry is
     * removed, so containsTimeID stays exact.
     */
    private HashMap<Long, ArrayList<DeKey>> timeids = new HashMap<Long, ArrayList<DeKey>>();
    /**
     * Keys per object id, kept the same way as timeids.
     */
    private HashMap<Integer, ArrayList<DeKey>> objectids = new HashMap<Integer, ArrayList<DeKey>>();
    /**
     * One list per CalculatedValues constant, holding one slot per feature in featurenames order.
     */
    private HashMap<CalculatedValues, ArrayList<Float>> statistics = new HashMap<CalculatedValues, ArrayList<Float>>();
    /**
     * The position of a name here is the index of that class in every entry's type list.
     */
    private ArrayList<String> classnames = new ArrayList<String>();
    /**
     * The position of a name here is the index of that feature in every entry's feature vector.
     */
    private ArrayList<String> featurenames = new ArrayList<String>();
    /**
     * Filled only when columns is false. Each inner list is parallel to keylist, so value i
     * belongs to keylist.get(i).
     */
    private ArrayList<ArrayList<Float>> features = new ArrayList<ArrayList<Float>>(); //Column -> Feature  
	
    /**
     * This list is used to index the data naturally. The order of the elements are in the order elements got inserted into the model.
     */
    private ArrayList<DeKey> keylist = new ArrayList<DeKey>();
	
    /**
     * Saves the physical path of the datamodel on the hard disk, if it is loaded out of a file. If it was
     * created on runtime, it has <em>null</em>
     */
    private File inputFile;
	
    /**
     * Indicates the layout of the dataset. If <em>False</em>, the feature values are additionally kept column by column;
     * otherwise the columns are built from the entries on demand.
     */
    private boolean columns = true;
	
    /**
     * Create a new DataModel without any data.
     */
    public DataModel() {
        // With no features yet, every statistics list starts empty, but getValue still finds a
        // list for each identifier.
        initStatistics();
    }
	
    /**
     * With columns false, column lists appear only once features are added, through addFeature or
     * initDMfromFile.
     */
    public DataModel(boolean columns) {
        this.columns = columns;
        initStatistics();
    }
	
    /**
     * Creates a new DataModel with the specified class and feature names.
     * @param classes The class names
     * @param features The feature names
     */
    public DataModel(ArrayList<String> classes, ArrayList<String> features) {		
        for(int i = 0; i < classes.size(); i++) {
            this.addClass(classes.get(i));
        }
        // columns still holds its initial true here, so a model built by this constructor keeps no
        // column lists.
        if(!columns)
            for(int i = 0; i < features.size(); i++)
                this.features.add(new ArrayList<Float>());
        featurenames.addAll(features);		
        // Runs after the names are set so each statistics list gets one NaN per feature, e.g. 3
        // features give [NaN, NaN, NaN].
        initStatistics();
    }
	
    /**
     * Creates a new empty DataModel with class and feature names and with the given ordering.
     * @param classes The class names
     * @param features The feature names
     * @param columns The layout of the dataset
     */
    public DataModel(ArrayList<String> classes, ArrayList<String> features, boolean columns) {
        this.columns = columns;
        for(int i = 0; i < classes.size(); i++) {
            this.addClass(classes.get(i));
        }
        if(!columns)
            for(int i = 0; i < features.size(); i++)
                this.features.add(new ArrayList<Float>());
        featurenames.addAll(features);	
        initStatistics();
    }
	
    /**
     * Creates a partial DataModel with the data that has the given keys. Every DataModel which was created like
     * this has the same class- and featurenames, but only the entries that are listed in the keylist. If the keylist
     * is sorted, this DataModel is also sorted.  
     * @param main The DataModel to take the entries from.
     * @param keys The keys of interest.
     */
    private DataModel(DataModel main, ArrayList<DeKey> keys) {
        // The name lists are shared with main, not copied. A feature or class added through either
        // model changes the names seen by both.
        this.classnames = main.classnames;
        this.featurenames = main.featurenames;
        // Must follow the name assignment so the statistics width matches the shared feature
        // count.
        initStatistics();
        for(int i = 0; i < classnames.size(); i++)
            classes.put(classnames.get(i), new Class(classnames.get(i)));
        if(!columns)
            for(int i = 0; i < featurenames.size(); i++)
                features.add(new ArrayList<Float>());
        // Entries are added in the order of keys, so a sorted key list gives a sorted submodel.
        for(int i = 0; i < keys.size(); i++) {
            DataEntry entry = main.get(keys.get(i));
            long timeid = entry.getTimeID();
            int objectid = entry.getObjectID();
            // ArrayList.clone is a shallow copy, so the submodel gets its own type and feature
            // lists while the element values are shared.
            ArrayList<String> types = (ArrayList<String>) entry.getTypes().clone();
            ArrayList<Float> feats = (ArrayList<Float>) entry.getFeatures().clone();
            this.add(timeid, objectid, types, feats);
        }
    }
	
    /**
     * Adds the data of the given DataEntry to the model, if possible.
     * @param entry DataEntry to get added.
     * @return True on success.
     */
    public boolean add(DataEntry entry) {
        return add(entry.getTimeID(), entry.getObjectID(), entry.getTypes(), entry.getFeatures());		
    }

    /**
     * Insert a new DataEntry at the given timeid and objectid with the given types and feature vector.<b>The keys of the 
     * DataEntry is not allowed to exists!</b>. If such an entry exists, the given DataEntry is not inserted. 
     * All parameters must be in the same order as used by this DataModel.
     * @param timeid The time ID of the new entry
     * @param objectid The object ID of the new entry
     * @param types The list of types / object classes
     * @param feats The feature vector
     * @return True on success. False if there is already a entry at the key position.
     */
    public boolean add(long timeid, int objectid, ArrayList<String> types, ArrayList<Float> feats) {
        DeKey key = new DeKey(timeid, objectid);
        // A duplicate key leaves every index untouched and reports false.
        if(data.containsKey(key))
            return false;
        DataEntry entry = new DataEntry(timeid, objectid, types, feats);		
        data.put(key, entry);			
        // Insertion order is kept here; columns and the list-based addFeature/addClass rely on it.
        keylist.add(key);
        if(timeids.containsKey(timeid))
            timeids.get(timeid).add(key);
        else {
            ArrayList<DeKey> keys = new ArrayList<DeKey>();
            keys.add(key);
            timeids.put(timeid, keys);
        }
        if(objectids.containsKey(objectid))
            objectids.get(objectid).add(key);
        else {
            ArrayList<DeKey> keys = new ArrayList<DeKey>();
            keys.add(key);
            objectids.put(objectid, keys);
        }
        // types.get(i) belongs to classnames.get(i), so the list must follow this model's class
        // order and be no longer than it.
        for(int i = 0; i < types.size(); i++)		
            classes.get(classnames.get(i)).add(types.get(i), key);
        if(!columns) {
            // feats must follow featurenames order; value i is appended to column i so the columns
            // stay parallel to keylist.
            for(int i = 0; i < feats.size(); i++)
                features.get(i).add(feats.get(i));
            return true;
        }else
            return true;				
    }
	
    /**
     * Adds a Feature. Every existing entry gets the value NaN for it.
     * @param featurename The name of the new feature
     * @return True on success
     */
    public boolean addFeature(String featurename) {
        if(featurenames.contains(featurename))
            return false;
        featurenames.add(featurename);
        ArrayList<Float> newFeatureVector = new ArrayList<Float>();
        // Iterates in hash order, which is harmless because every entry receives the same NaN.
        for(Iterator<DeKey> iter = data.keySet().iterator(); iter.hasNext();) {
            DeKey currentkey = iter.next();
            data.get(currentkey).addFeature(Float.NaN);
            newFeatureVector.add(Float.NaN);
        }		
        if(!columns)
            features.add(newFeatureVector);
        // Keeps every statistics list at one slot per feature.
        for(int i = 0; i < CalculatedValues.values().length; i++)
            statistics.get(CalculatedValues.values()[i]).add(Float.NaN);
        return true;
    }	
	
    /**
     * Adds a new Feature to this concrete DataModel. Without fillup the list must have exactly one value per entry.
     * With fillup, entries without a given value get NaN.
     * @param featurename The name of the new feature
     * @param newfeatures A list of features, in the order of the keylist.
     * @param fillup Fill missing values with NaN?
     * @return True on success
     */
    public boolean addFeature(String featurename, ArrayList<Float> newfeatures, boolean fillup) {
        if(featurenames.contains(featurename))
            return false;
        if(!fillup) {
            // Values are matched to entries by position in keylist, not by key.
            if(newfeatures.size() != this.getElementCount())
                return false;
            else {
                featurenames.add(featurename);
                int counter = 0;
                for(DeKey key : keylist) {
                    data.get(key).addFeature(newfeatures.get(counter));
                    counter++;
                }
                // The caller's list itself becomes the stored column, so later changes to it reach
                // the model.
                if(!columns)
                    features.add(newfeatures);
                for(int i = 0; i < CalculatedValues.values().length; i++)
                    statistics.get(CalculatedValues.values()[i]).add(Float.NaN);
                return true;
            }
        } else {
            ArrayList<Float> newFeatureVector = new ArrayList<Float>();
            featurenames.add(featurename);
            int counter = 0;
            for(DeKey key : keylist) {
                // Surplus values are ignored and missing ones become NaN, e.g. 3 entries and [1.0]
                // give [1.0, NaN, NaN].
                if(counter < newfeatures.size()) {
                    data.get(key).addFeature(newfeatures.get(counter));
                    newFeatureVector.add(newfeatures.get(counter));
                    counter++;
                } else {
                    data.get(key).addFeature(Float.NaN);
                    newFeatureVector.add(Float.NaN);
                }
            }		
            if(!columns)
                features.add(newFeatureVector);
            for(int i = 0; i < CalculatedValues.values().length; i++)
                statistics.get(CalculatedValues.values()[i]).add(Float.NaN);
            return true;
        }
    }
	
    /**
     * Adds a Class. Every existing entry gets the type "null" for it.
     * @param name The name of the new class
     * @return True on success
     */
    public boolean addClass(String name) {
        if(classes.containsKey(name))
            return false;
        Class newClass = new Class(name);
        for(Iterator<DeKey> iter = data.keySet().iterator(); iter.hasNext();) {
            DeKey currentkey = iter.next();
            // The placeholder is the four-letter string "null", not a Java null, so it is
            // countable as an ordinary type.
            data.get(currentkey).addType("null");
            newClass.add("null", currentkey);
        }
        classes.put(name, newClass);
        // Appending keeps the class index equal to the new position in every entry's type list.
        classnames.add(name);
        return true;
    }

    /**
     * Adds a new Class to this concrete DataModel. Without fillup the list must have exactly one type per entry.
     * With fillup, entries without a given type get "null".
     * @param name The name of the new class
     * @param types A list of types, in the order of the keylist.
     * @param fillup Fill missing types with "null"?
     * @return True on success
     */
    public boolean addClass(String name, ArrayList<String> types, boolean fillup) {
        if(classes.containsKey(name))
            return false;
        Class newClass = new Class(name);
        if(!fillup) {
            // Types are matched to entries by keylist position.
            if(types.size() != keylist.size())
                return false;
            else {
                int counter = 0;
                for(DeKey key : keylist) {
                    String type = types.get(counter);
                    newClass.add(type, key);
                    data.get(key).addType(type);
                    counter++;
                }

            }
        } else {
            // Surplus types are ignored and missing ones become "null", e.g. 3 entries and ["a"]
            // give ["a", "null", "null"].
            int counter = 0;
            for(DeKey key : keylist) {
                if(counter < types.size()) {
                    String type = types.get(counter);
                    newClass.add(type, key);
                    data.get(key).addType(type);
                    counter++;
                } else {
                    newClass.add("null", key);
                    data.get(key).addType("null");
                }
            }
        }		
        classes.put(name, newClass);
        classnames.add(name);
        return true;	
    }
	
    @Override
    public DataModel clone() {				
        // The clone always uses the column-building layout, starts with NaN statistics and has no
        // input file.
        DataModel clone = new DataModel((ArrayList<String>) classnames.clone(), (ArrayList<String>) featurenames.clone());		
        // Walking keylist keeps the insertion order in the clone.
        for(DeKey key : keylist) 
            clone.add(this.get(key).clone());		
        return clone;
    }
	
    /**
     * Check if there is data with the given key saved into this DataModel.
     * @param key The DeKey to check
     * @return If the data is in, True
     */
    public boolean contains(DeKey key) {
        return data.containsKey(key);
    }
	
    /**
     * Checks if this DataModel contains at least a single data object for the given TimeID.
     * @param timeid The TimeID to check
     * @return If at least one entry with the given timeid exists, True.
     */
    public boolean containsTimeID(long timeid) {
        return timeids.containsKey(timeid);
    }
	
    /**
     * Checks if this DataModel contains at least a single data object for the given ObjectID.
     * @param objectid The ObjectID to check
     * @return If at least one entry with the given ObjectID exists, True.
     */
    public boolean containsObjectID(int objectid) {
        return objectids.containsKey(objectid);
    }	
	
    /**
     * Sets the class and feature names of the Datamodel.
     * @param classes The class names
     * @param features The feature names
     */
    public void initDMfromFile(ArrayList<String> classes, ArrayList<String> features) {	
        // Names are appended to any already present; addClass skips duplicate classes, but feature
        // names are not checked.
        for(int i = 0; i < classes.size(); i++)
            this.addClass(classes.get(i));
        if(!columns)
            for(int i = 0; i < features.size(); i++)
                this.features.add(new ArrayList<Float>());
        this.featurenames.addAll(features);	
        // Replaces all statistics lists with NaN at the new feature width, discarding earlier
        // values.
        initStatistics();
    }

    /**
     * Extracts from one Datamodel the entries whose Keys are also in the second Datamodel
     * @param one DataModel that should get cutted.
     * @param two DataModel whose Keys should be the basis of the cutting.
     * @return A DataModel with the entries of the first one whose keys are in the second one, with the features and classes of the first one.
     */
    public DataModel crossModels(DataModel one, DataModel two) {
        DataModel cut = new DataModel(one.getClassNames(), one.getFeaturenames());
        // The result keeps one's order and uses one's class and feature layout.
        for(DeKey key : one.keylist)
            if(two.contains(key))
                cut.add(one.get(key));
        return cut;
    }

    /**
     * Returns the DataEntry with the given key, if it exists, else null. The key must be of the
     * form "timeid;objectid", timeid and objectid integer numbers.
     * @param key The key name to look up
     * @return A DataEntry object, if the key name is found. Else null.
     */
    public DataEntry get(String key) {
        // For example "12;3" gives timeid 12 and objectid 3. Fewer than two parts or non-numeric
        // text throws instead of returning null.
        String[] temp = key.split(";");
        return data.get(new DeKey(Long.valueOf(temp[0]), Integer.valueOf(temp[1])));
    }

    /**
     * Returns the DataEntry with the given time- and objectid, if it exists, else null.
     * @param timeid time id to look up
     * @param objectid object id to look up
     * @return A DataEntry object, if the identifier is found. Else null.
     */
    public DataEntry get(long timeid, int objectid) {
        return data.get(new DeKey(timeid, objectid));
    }
	
    /**
     * Returns the DataEntry with the given DeKey, if it exists, else null.
     * @param key The DeKey
     * @return A DataEntry object, if the identifier is found. Else null.
     */
    public DataEntry get(DeKey key) {
        return data.get(key);
    }
	
    /**
     * Returns a list of all data entries in this DataModel at the moment.
     * @return A list of DataEntry's.
     */
    public ArrayList<DataEntry> getAll() {
        // The order follows the hash map, not keylist.
        return new ArrayList<DataEntry>(data.values());
    }
	
    /**
     * Returns the number of classes of this DataModel.
     * @return The number of inserted classes.
     */
    public int getClassCount() {
        return classnames.size();
    }

    /**
     * Returns the index position for a specific class.
     * @param name The class name of interest
     * @return A number >= 0 if the class exists, else -1.
     */
    public int getClassIndex(String name) {
        return classnames.indexOf(name);
    }
	
    /**
     * Returns the names of the classes.
     * @return An array list of the class names of this model. The order is the same as in the complete featurevectors.
     */
    public ArrayList<String> getClassNames() {
        // This is the internal list, not a copy.
        return classnames;
    }
	
    /**
     * Returns the number of elements - data entries - inside this DataModel
     * @return The number of inserted data entries
     */
    public int getElementCount() {
        return data.size();
    }
	
    /**
     * Returns the data with the given objectid as a copied DataModel, if there is any.
     * @param objectID The object id to look up
     * @return null, if no such data, else a DataModel
     */
    public DataModel getEntriesBy(int objectID) {
        // An int argument selects this overload, e.g. getEntriesBy(5) looks up object id 5, while
        // getEntriesBy(5L) looks up time id 5.
        if(objectids.containsKey(objectID))
            return new DataModel(this,objectids.get(objectID));
        return null;
    }
	
    /**
     * Returns the data with the given timeid as a copied DataModel, if there is any
     * @param timeID The time id to look up
     * @return null, if no such data, else a DataModel
     */
    public DataModel getEntriesBy(long timeID) {
        // Called only with a long argument; an int literal goes to the object id overload.
        if(timeids.containsKey(timeID))
            return new DataModel(this, timeids.get(timeID));
        return null;
    }
	
    /**
     * Returns the data with the given key as a copied DataModel
     * @param key The DeKey to look for
     * @return A new submodel
     */
    public DataModel getEntriesBy(DeKey key) {
        ArrayList<DeKey> keys = new ArrayList<DeKey>();
        keys.add(key);
        return new DataModel(this, keys);
    }

    /**
     * Returns a DataModel that contains every entry with the given class and type.
     * @param classname The class
     * @param type The type of interest
     * @return A datamodel having all data samples that fulfill the requirements.
     */
    public DataModel getEntriesBy(String classname, String type) {
        // An unknown class name has no Class entry here, so the lookup fails instead of returning
        // an empty model.
        ArrayList<DeKey> keys = classes.get(classname).getKeys(type);
        return new DataModel(this, keys);
    }

    /**
     * Returns the data for multiple timeids or objectids as a copied DataModel, if there is any.
     * @param ids Either a list of timeids or objectids
     * @param type timeid or objectid?
     * @return A datamodel having all data samples that fulfill the requirements or a null object if the requested id-type 
     * is unkown.
     */
    @SuppressWarnings({ "unchecked", "static-access" })
    public DataModel getEntriesBy(ArrayList<?> ids, IDType type) {
        DataModel submodel = new DataModel(this.classnames, this.featurenames);
        switch(type) {
        case TIMEID:
            // The list must hold Long values for TIMEID and Integer values for OBJECTID, or
            // unboxing in the loop throws ClassCastException.
            ArrayList<Long> tids = (ArrayList<Long>) ids;
            for(long tid : tids) {
                // An unknown id gives null, which mergeModels skips.
                DataModel ctid = getEntriesBy(tid);
                submodel = this.mergeModels(submodel, ctid);
            }
            break;
        case OBJECTID:
            ArrayList<Integer> oids = (ArrayList<Integer>) ids;
            for(int oid : oids) {
                DataModel coid = getEntriesBy(oid);
                submodel = this.mergeModels(submodel, coid);
            }
            break;
        default:
            return null;
        }
        return submodel;
    }
	
    /**
     * Returns the data for two timeids as a copied DataModel
     * @param timeid1 The first time id
     * @param timeid2 The second time id
     * @return A DataModel with the data of both timeids
     */
    public DataModel getEntriesBy(long timeid1, long timeid2) {
        DataModel one = getEntriesBy(timeid1);
        DataModel two = getEntriesBy(timeid2);
        // An unknown time id adds nothing, as in the list-based overload.
        return mergeModels(one, two);
    }

    /**
     * Returns the data for two objectids as a copied DataModel
     * @param objectid1 The first object id
     * @param objectid2 The second object id
     * @return A DataModel with the data of both objectids
     */
    public DataModel getEntriesBy(int objectid1, int objectid2) {
        DataModel one = getEntriesBy(objectid1);
        DataModel two = getEntriesBy(objectid2);
        return mergeModels(one, two);
    }
	
    /**
     * Returns a DataModel that contains every entry with the given class and type.
     * @param classname1 The first class
     * @param type1 The first type of interest
     * @param classname2 The second class
     * @param type2 The second type of interest
     * @return A datamodel having all data samples that fulfill the requirements.
     */
    public DataModel getEntriesBy(String classname1, String type1, String classname2, String type2) {
        DataModel one = getEntriesBy(classname1, type1);
        DataModel two = getEntriesBy(classname2, type2);
        return mergeModels(one, two);
    }	
	
    /**
     * Returns the data with the given time- and objectid as a copied DataModel.
     * @param timeid The time id
     * @param objectid The object id
     * @return A DataModel, or null if the objectid is not found.
     */
    public DataModel getEntriesBy(long timeid, int objectid) {
        DataModel model1 = this.getEntriesBy(timeid);
        // The result is null when the time id is unknown or the object id does not occur at
        // that time.
        if(model1 == null)
            return null;
        model1 = model1.getEntriesBy(objectid);
        return model1;
    }

    /**
     * Returns the the data with the given timeid and class name and type as a copied DataModel.
     * @param timeid The time id
     * @param classname The class
     * @param type The type of interest
     * @return A DataModel having all data samples that fulfill the requirements.
     */
    public DataModel getEntriesBy(long timeid, String classname, String type) {
        DataModel model1 = this.getEntriesBy(timeid);
        if(model1 == null)
            return null;
        model1 = model1.getEntriesBy(classname, type);
        return model1;
    }
	
    /**
     * Returns the the data with the given objectid and class name and type as a copied DataModel.
     * @param objectid The object id
     * @param classname The class
     * @param type The type of interest
     * @return A DataModel having all data samples that fulfill the requirements.
     */
    public DataModel getEntriesBy(int objectid, String classname, String type) {
        DataModel model1 = this.getEntriesBy(objectid);
        if(model1 == null)
            return null;
        model1 = model1.getEntriesBy(classname, type);
        return model1;
    }	
	
    /**
     * Returns the number of features of this DataModel.
     * @return The number of inserted features.
     */
    public int getFeatureCount() {
        return featurenames.size();
    }
	
    /**
     * Returns the index position for a specific feature.
     * @param name The feature name of interest
     * @return A number >= 0 if the feature exists, else -1.
     */
    public int getFeatureIndex(String name) {
        return featurenames.indexOf(name);
    }
	
    /**
     * Returns the name for the feature at the given index
     * @param index The index of the feature of interest
     * @return The name of the feature
     */
    public String getFeatureName(int index) {
        return featurenames.get(index);
    }
	
    /**
     * Returns the names of the features.
     * @return An array list of the feature names of this model. The order is the same as in the complete featurevectors.
     */
    public ArrayList<String> getFeaturenames() {
        return featurenames;
    }
	
    /** 
     * Extracts from all Objects of the DataModel one certain given Feature by name and returns a ArrayList with the Values.
     * @param featurename The name of the feature
     * @param sorted Sort the values before returning?
     * @return A ArrayList of the Values
     */
    public ArrayList<Float> getFeatureValues(String featurename, boolean sorted) {
        int index = featurenames.indexOf(featurename);		
        // With columns false, the stored column itself is returned, so editing it acts on the
        // model's data; a sorted column is a copy.
        if(!columns) {
            if(sorted) {
                ArrayList<Float> copy = new ArrayList<Float>(features.get(index));
                Collections.sort(copy);
                return copy;
            }
            return features.get(index);			
        } else {
            return constructColumnFromRows(featurename, sorted);
        }
    }
	
    /**
     * Returns the requested feature vector of the given datamodel in column format. If sorted, the vector is sorted before.
     * @param featurename The name of the requested feature
     * @param sorted Sort feature vector before returning?
     * @return The requested feature vector, which is not a pointer to any inner data structure, it is a copy!
     */
    private ArrayList<Float> constructColumnFromRows(String featurename, boolean sorted) {
        ArrayList<Float> fv = new ArrayList<Float>();
        DataEntry de;
        int index = featurenames.indexOf(featurename);
        // Walking keylist puts value i at the position of keylist.get(i).
        for(int i = 0; i < this.keylist.size(); i++) {
            de = data.get(keylist.get(i));
            fv.add(de.getFeature(index));
        }		
        // Float ordering puts NaN last, e.g. [3.0, NaN, 1.0] becomes [1.0, 3.0, NaN].
        if(sorted)
            Collections.sort(fv);
        return fv;
    }
	
    /**
     * Returns all feature vectors. If the columns are built from the entries, the returned vectors are copies and
     * modifications to them do not influence the stored data!
     * @return All stored feature vectors in column format!
     */
    public ArrayList<ArrayList<Float>> getFeatureVectors() {
        // With columns false, these are the stored column lists, not copies.
        if(!columns)
            return features;
        ArrayList<ArrayList<Float>> fvs = new ArrayList<ArrayList<Float>>();
        for(int i = 0; i < this.featurenames.size(); i++)
            fvs.add(constructColumnFromRows(this.featurenames.get(i), false));
        return fvs;
    }
	
    /**
     * If the DataModel was loaded by a file, this function returns the File object.
     * @return A File if the model was inputted otherwise <b>null</b>
     */
    public File getInputFile() {
        return inputFile;
    }
	
    /**
     * Returns a list of keys that have the internal order. The elements are not a copy; changing the list may result 
     * in undefined behavior in the sorting of the internal list.
     * @return The internal keylist
     */
    public ArrayList<DeKey> getKeys() {
        return keylist;
    }
	
    /**
     * Returns a list of all object IDs. If sorted, the list will be sorted.
     * @param sorted Should the list of object IDs be sorted?
     * @return A list of object IDs.
     */
    public ArrayList<Integer> getObjectIDs(boolean sorted) {
        // Unsorted output follows the hash map's key order, which is unspecified.
        ArrayList<Integer> objectids = new ArrayList<Integer>(this.objectids.keySet());
        if(sorted)
            Collections.sort(objectids);
        return objectids;
    }
	
    /**
     * Returns a list of all time IDs. If sorted, the list will be sorted.
     * @param sorted Should the list of time IDs be sorted?
     * @return A list of time IDs.
     */
    public ArrayList<Long> getTimeIDs(boolean sorted) {
        ArrayList<Long> timeids = new ArrayList<Long>(this.timeids.keySet());
        if(sorted)
            Collections.sort(timeids);
        return timeids;
    }
	
    /**
     * Returns the number of occurances of the given type of a certain class.
     * @param classname The class name
     * @param type The type of the class
     * @return The number of occurances
     */
    public int getTypeCount(String classname, String type) {
        return classes.get(classname).getSize(type);
    }
	
    /**
     * This function returns the possible types of a class.
     * @param classname The name of the class
     * @param sorted Should the list of types be sorted?
     * @return A List of types, or null if the class is unknown.
     */
    public ArrayList<String> getTypes(String classname, boolean sorted) {
        if(classnames.contains(classname))
            return classes.get(classname).getTypes(sorted);
        return null;
    }

    /**
     * Returns the internal list with one value per feature index.
     */
    public ArrayList<Float> getValue(CalculatedValues identifier) {
        return statistics.get(identifier);
    }
	
    /**
     * Creates a new DataModel by merging the two given models. Feature and class names of the first model stay, also the DataEntries.
     * Currently no sorting is done. Merging is possible for overlapping models, entries with an existing key are skipped.
     * @param one The first DataModel
     * @param two The second DataModel
     * @return A new DataModel consisting out of the two given.
     */
    public DataModel mergeModels(DataModel one, DataModel two) {
        // A missing (null) model adds nothing.
        if(one == null)
            return two;
        if(two == null)
            return one;
        DataModel newone = new DataModel(one.getClassNames(), one.getFeaturenames());
        // Entries of one come first in their keylist order. Keys of two already present are
        // skipped because add returns false.
        for(DeKey key : one.keylist)
            newone.add(one.get(key));
        // Entries of two are read against one's class and feature order, so both models must share
        // that layout.
        for(DeKey key : two.keylist)
            newone.add(two.get(key));
        return newone;
    }

    /**
     * Creates a new DataModel by merging the a list of models. Only possible for the same feature length models!
     * @param models The models to merge
     * @return A new DataModel consisting out of the list of datamodels
     */
    public DataModel mergeModels(ArrayList<DataModel> models) {
        if(models.size() == 0)
            return null;
        // A single model is returned as the same instance, not a copy; an empty list gives null.
        if(models.size() == 1)
            return models.get(0);
        else {
            DataModel merged = models.get(0);
            for(int i = 1; i < models.size(); i++)
                merged = mergeModels(merged, models.get(i));
            return merged;
        }
    }

    /**
     * Each call replaces every statistics list with NaN values at the current feature count.
     */
    private void initStatistics() {
        CalculatedValues[] identifier = CalculatedValues.values();
        int features = featurenames.size();
        for(int i = 0; i < identifier.length; i++) {
            ArrayList<Float> v = new ArrayList<Float>(features);
            for(int j = 0; j < features; j++)
                v.add(Float.NaN);			
            statistics.put(identifier[i], v);
        }
    }
	
    public boolean isEmtpyModel() {
        return data.isEmpty();
    }
	
    /**
     * Removes the given DataItem from the DataModel.
     * @param entry The entry to remove
     */
    public void remove(DataEntry entry) {
        if(entry != null) {
            // The entry must belong to this model. Otherwise the id lookups below find no list and
            // indexOf gives -1.
            ArrayList<String> types = entry.getTypes();
            for(int i = 0; i < types.size(); i++) 
                classes.get(classnames.get(i)).remove(types.get(i), entry.getKey());
            data.remove(entry.getKey());
            // Empty id lists are dropped so containsObjectID and containsTimeID report only ids
            // still in use.
            ArrayList<DeKey> keys = objectids.get(entry.getObjectID());
            keys.remove(entry.getKey());
            if(keys.isEmpty())
                objectids.remove(entry.getObjectID());
            keys = timeids.get(entry.getTimeID());
            keys.remove(entry.getKey());
            if(keys.isEmpty())
                timeids.remove((Long) entry.getTimeID());
            // The position is read before removal and reused for the columns, keeping them
            // parallel to keylist.
            int index = keylist.indexOf(entry.getKey());
            keylist.remove(index);
            if(!columns)
                for(int i = 0; i < features.size(); i++)
                    features.get(i).remove(index);
        }
    }
	
    /**
     * Removes the given data at the given timeid and objectid. If no such data is residing at this positions, nothing will happen.
     * @param timeid The time id
     * @param objectid The object id
     */
    public void remove(long timeid, int objectid) {		
        DeKey key = new DeKey(timeid, objectid);
        DataEntry entry = data.get(key);
        this.remove(entry);
    }

    /**
     * Removes the complete feature vector from the DataModel.
     * @param featurename The feature to remove
     * @return True on success
     */ 
    public boolean removeFeature(String featurename) {
        if(!featurenames.contains(featurename))
            return false;
        // The index is read before the name is removed; entries, columns and statistics then drop
        // the same position to stay aligned.
        int index = featurenames.indexOf(featurename);
        featurenames.remove(featurename);
        for(DataEntry entry : data.values())
            entry.removeFeature(index);	
        if(!columns)
            features.remove(index);
        for(int i = 0; i < CalculatedValues.values().length; i++)
            statistics.get(CalculatedValues.values()[i]).remove(index);
        return true;
    }
	
    /**
     * Removes the class with the given name from the DataModel AND from ALL entries.
     * @param name The name of the class to remove
     * @return True on success
     */
    public boolean removeClass(String name) {
        if(!classnames.contains(name))
            return false;
        // The same index is dropped from every entry so type positions keep matching classnames.
        int index = classnames.indexOf(name);
        classnames.remove(index);		
        classes.remove(name);
        for(DataEntry entry : data.values())
            entry.removeType(index);		
        return true;
    }
	
    /**
     * Changes the a feature at a given position to the given Value.
     * @param timeid The time id
     * @param objectid The object id
     * @param featurename The name of the feature
     * @param value The new value
     */
    public void setFeature(long timeid, int objectid, String featurename, Float value) {
        DeKey key = new DeKey(timeid, objectid);
        if(!data.containsKey(key))
            return;
        int featureIndex = featurenames.indexOf(featurename);
        data.get(key).setFeature(featureIndex, value);
        // Each call scans keylist, so setFeatureValues over n entries does about n²/2 comparisons.
        int index = keylist.indexOf(key);
        if(!columns)
            features.get(featureIndex).set(index, value);
    }
	
    /**
     * Changes the a feature at a given position to the given Value.
     * @param key The key of the entry
     * @param featurename The name of the feature
     * @param value The new value
     */
    public void setFeature(DeKey key, String featurename, Float value) {
        if(!data.containsKey(key))
            return;
        int featureIndex = featurenames.indexOf(featurename);
        data.get(key).setFeature(featureIndex, value);
        int index = keylist.indexOf(key);		
        if(!columns)
            features.get(featureIndex).set(index, value);
    }
	
    /**
     * Changes the values of a whole feature vector by copy. The given feature vector must have at least one value
     * per key, in the order of the keylist.
     * @param featurename Feature name to update
     * @param values The new values
     */
    public void setFeatureValues(String featurename, ArrayList<Float> values) {
        // values must hold at least one value per key in keylist order; extra values are ignored.
        for(int i = 0; i < keylist.size(); i++) 
            this.setFeature(keylist.get(i), featurename, values.get(i));		
    }
	
    /**
     * Sets the physical location of the Datamodel on the hard disk.
     * @param inputFile The input file
     */
    public void setInputFile(File inputFile) {
        this.inputFile = inputFile;
    }
	
    /**
     * Changes the a class at a given position to the given type.
     * @param timeid The time id
     * @param objectid The object id
     * @param name The class name
     * @param type The new type
     */
    public void setType(long timeid, int objectid, String name, String type) {
        DeKey key = new DeKey(timeid,objectid);
        if(!data.containsKey(key))
            return;
        DataEntry entry = data.get(key);
        int index = classnames.indexOf(name);
        // The old type must be read before it is overwritten, because the Class moves the key from
        // that type to the new one.
        String oldCharValue = entry.getType(index);
        entry.setType(index, type);
        classes.get(name).changeType(oldCharValue, key, type);
    }

    /**
     * Thread safe version of the class- changing method.
     * @param timeid The time id
     * @param objectid The object id
     * @param name The class name
     * @param type The new type
     */
    public synchronized void setType_sync(long timeid, int objectid, String name, String type) {
        // The lock is the model itself, so this only excludes other synchronized calls; setType
        // and the other mutators take no lock.
        DeKey key = new DeKey(timeid,objectid);
        if(!data.containsKey(key))
            return;
        DataEntry entry = data.get(key);
        int index = classnames.indexOf(name);
        String oldCharValue = entry.getType(index);
        entry.setType(index, type);
        classes.get(name).changeType(oldCharValue, key, type);
    }
	
    /**
     * Sets the given statistical feature values.
     * @param identifier The value to set.
     * @param fvnumber The position of the feature.
     * @param value The new value.
     */
    public void setValue(CalculatedValues identifier, int fvnumber, Float value) {
        // fvnumber must be below the feature count; the list is not extended.
        statistics.get(identifier).set(fvnumber, value);	
    }

    /**
     * Sets a complete vector of calculated values.
     * @param identifier The vector of states to set.
     * @param values The new values
     */
    public void setValues(CalculatedValues identifier, ArrayList<Float> values) {
        // The given list itself is stored, and its length is not checked against the feature
        // count.
        statistics.remove(identifier);
        statistics.put(identifier, values);
    }
	
    /**
     * Selects which id kind the list-based getEntriesBy reads.
     */
    public static enum IDType {
        TIMEID,OBJECTID;
    }
}
