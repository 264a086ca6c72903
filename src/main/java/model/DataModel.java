/*
 * Holds records keyed by a time id and an object id, each carrying a list of types (one per class
 * name) and a list of feature values (one per feature name), and keeps several indexes over them
 * in step. Every add writes the entry into the key map, the insertion-ordered key list, the
 * per-time-id and per-object-id buckets, the per-class groupings and, unless columns is set, one
 * stored column per feature; remove undoes each of these. Feature and class changes work by
 * position, so entry lists, columns, statistics and name lists must stay aligned by index. The
 * getEntriesBy queries copy matching entries into new submodels, and mergeModels combines models,
 * with the first model's entry kept when a key appears in both.
 */
package model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class DataModel implements Cloneable {


    /**
     * Primary store with one entry per key; add refuses a key that is already here, returning
     * false and changing nothing.
     */
    private HashMap<DeKey, DataEntry> data;
    /**
     * Groupings per class name; the class stored under classnames.get(i) sorts keys by the type
     * each entry holds at position i of its type list.
     */
    private HashMap<String, Class> classes;
    /**
     * Maps a time id to the keys carrying it, in insertion order; remove deletes a bucket once it
     * becomes empty, so containsTimeID turns false after the last entry with that id goes.
     */
    private HashMap<Long, ArrayList<DeKey>> timeids;
    /**
     * Same bucketing as timeids, keyed by object id.
     */
    private HashMap<Integer, ArrayList<DeKey>> objectids;
    /**
     * One list per statistic identifier with one value per feature, index-aligned with
     * featurenames; initStatistics fills it with NaN, and addFeature and removeFeature grow and
     * shrink the lists at the same position.
     */
    private HashMap<CalculatedValues, ArrayList<Double>> statistics;

    /**
     * Position i names the class whose type sits at position i of each entry's type list;
     * removeClass shifts later positions down in both together.
     */
    private ArrayList<String> classnames;
    /**
     * Position i names feature i in every entry's feature list, column i of features and slot i of
     * each statistics list.
     */
    private ArrayList<String> featurenames;
    /**
     * Column store used only when columns is false: features.get(f).get(r) is feature f of the
     * entry at keylist position r, so each column must stay as long as keylist and in the same
     * order.
     */
    private ArrayList<ArrayList<Double>> features;

    /**
     * Contains all the keys in the datamodel. Order is important as it reflects insertion order.
     */
    private ArrayList<DeKey> keylist;

    /**
     * If true the feature columns are not stored but built from the rows on demand.
     */
    private boolean columns;

    /**
     * Nothing here reads it except clone, which copies the reference.
     */
    private File inputFile;

    /**
     * Tells getEntriesBy(ArrayList, IDType) whether the id list holds Long time ids or Integer
     * object ids.
     */
    public enum IDType {
        TIMEID, OBJECTID;
    }

    /**
     * Starts empty with columns false, so feature columns are maintained; with no feature names
     * yet, initStatistics gives each identifier an empty list.
     */
    public DataModel() {
        data = new HashMap<DeKey, DataEntry>();
        timeids = new HashMap<Long, ArrayList<DeKey>>();
        objectids = new HashMap<Integer, ArrayList<DeKey>>();
        classes = new HashMap<String, Class>();
        statistics = new HashMap<CalculatedValues, ArrayList<Double>>();

        classnames = new ArrayList<String>();
        featurenames = new ArrayList<String>();

        features = new ArrayList<ArrayList<Double>>();

        keylist = new ArrayList<DeKey>();

        columns = false;

        initStatistics();
    }

    /**
     * Same empty start, but the caller chooses columns; true keeps values only inside the entries
     * and rebuilds columns on each read.
     */
    public DataModel(boolean columns) {
        data = new HashMap<DeKey, DataEntry>();
        timeids = new HashMap<Long, ArrayList<DeKey>>();
        objectids = new HashMap<Integer, ArrayList<DeKey>>();
        classes = new HashMap<String, Class>();
        statistics = new HashMap<CalculatedValues, ArrayList<Double>>();

        classnames = new ArrayList<String>();
        featurenames = new ArrayList<String>();

        features = new ArrayList<ArrayList<Double>>();

        keylist = new ArrayList<DeKey>();

        this.columns = columns;

        initStatistics();
    }

    /**
     * Goes through this(), so columns is always false here and the guard below always creates one
     * empty column per feature name.
     */
    public DataModel(ArrayList<String> classes, ArrayList<String> features) {
        this();
        for (int i = 0; i < classes.size(); i++) {
            addClass(classes.get(i));
        }
        if (!columns) {
            for (int i = 0; i < features.size(); i++) {
                this.features.add(new ArrayList<Double>());
            }
        }
        this.featurenames.addAll(features);
        // The initStatistics call inside this() ran with no feature names and left empty lists;
        // calling it again replaces each with one NaN per feature, e.g. three features give [NaN,
        // NaN, NaN].
        initStatistics();
    }

    /**
     * Initializes the DataModel by adding classes and features.
     * @param classes classnames
     * @param features featurenames
     * @param columns set true, if the features should only be kept in the entries
     * instead of separate feature columns
     */
    public DataModel(ArrayList<String> classes, ArrayList<String> features,
            boolean columns) {
        this();
        // Set after this() so it overrides the default false before any columns are made below.
        this.columns = columns;

        for (int i = 0; i < classes.size(); i++) {
            addClass(classes.get(i));
        }

        if (!columns) {
            for (int i = 0; i < features.size(); i++) {
                this.features.add(new ArrayList<Double>());
            }
        }

        this.featurenames.addAll(features);
        // Rebuilds the statistics now that featurenames is filled, since the call inside this()
        // saw no features.
        initStatistics();
    }

    /**
     * Builds a submodel holding copies of main's entries for the given keys, in the given order;
     * keys main does not hold are skipped. The name lists are the very same list objects as
     * main's, so adding or removing a feature or class name through either model changes the names
     * the other sees. Because this() leaves columns false, a submodel always keeps feature columns
     * even when main does not.
     */
    private DataModel(DataModel main, ArrayList<DeKey> keys) {
        this();
        classnames = main.classnames;
        featurenames = main.featurenames;
        initStatistics();

        // create new classes
        for (int i = 0; i < classnames.size(); i++) {
            // Fresh, empty groupings; add below fills them because it finds each class already
            // present.
            classes.put(classnames.get(i), new Class(classnames.get(i)));
        }

        // if columnwise: features ArrayList is complete:
        // if rowwise: features ArrayList has to be initialized
        if (!columns) {
            for (int i = 0; i < featurenames.size(); i++) {
                features.add(new ArrayList<Double>());
            }
        }

        // create new DataEntries
        for (int i = 0; i < keys.size(); i++) {
            DataEntry entry = main.get(keys.get(i));
            if (entry == null) {
                continue;
            }

            long timeid = entry.getTimeID();
            int objectid = entry.getObjectID();
            // The type and feature lists are cloned into new ArrayList objects before add
            // re-indexes the entry by id and class, so the submodel does not hand main's lists to
            // its new entries.
            ArrayList<String> types = (ArrayList<String>) entry.getTypes()
                    .clone();
            ArrayList<Double> feats = (ArrayList<Double>) entry.getFeatures()
                    .clone();
            this.add(timeid, objectid, types, feats);
        }
    }

    /**
     * The entry's time id, object id, type list and feature list are handed to the full add, which
     * creates a new DataEntry from them.
     */
    public boolean add(DataEntry entry) {
        return add(entry.getTimeID(), entry.getObjectID(), entry.getTypes(),
                entry.getFeatures());
    }

    /**
     * Indexes a new entry in every structure; returns false and changes nothing when the key
     * already exists.
     */
    public boolean add(long timeid, int objectid, ArrayList<String> types,
            ArrayList<Double> feats) {
        DeKey key = new DeKey(timeid, objectid);
        if (data.containsKey(key)) {
            return false;
        }

        // add data into data hashtable
        DataEntry entry = new DataEntry(timeid, objectid, types, feats);
        data.put(key, entry);

        // add key to key ArrayList
        keylist.add(key);

        // add timeid
        if (timeids.containsKey(timeid)) {
            timeids.get(timeid).add(key);
        } else {
            ArrayList<DeKey> keys = new ArrayList<DeKey>();
            keys.add(key);
            timeids.put(timeid, keys);
        }
        // add objectid
        if (objectids.containsKey(objectid)) {
            objectids.get(objectid).add(key);
        } else {
            ArrayList<DeKey> keys = new ArrayList<DeKey>();
            keys.add(key);
            objectids.put(objectid, keys);
        }

        // add data to classes
        for (int i = 0; i < types.size(); i++) {
            // checks, if class names set and class exists already
            if (classnames.size() > i && !classes.containsKey(classnames.get(i))) {
                Class c = new Class(classnames.get(i));
                classes.put(classnames.get(i), c);
            }

            // if there are more types than known classes - the value will be ignored
            if (classnames.size() > i) {
                classes.get(classnames.get(i)).add(types.get(i), key);
            }
        }

        // Appends to each column in order; feature values past the number of columns are dropped.
        // Columns stay aligned with keylist only when each added entry supplies a value for every
        // column.
        if (!columns) {
            // adds features
            for (int i = 0; i < feats.size(); i++) {
                if (!(features.size() <= i)) {
                    features.get(i).add(feats.get(i));
                }
            }
        }
        return true;

    }

    /**
     * Appends a feature with NaN for every existing entry and NaN in every statistics list. The
     * loop walks data in hash order, but since every value is the same NaN the new column still
     * lines up with keylist.
     */
    public boolean addFeature(String featurename) {
        if (featurenames.contains(featurename)) {
            return false;
        }

        featurenames.add(featurename);
        ArrayList<Double> newFeatureVector = new ArrayList<Double>();

        // adds the new feature to all elements
        for (Iterator<DeKey> iter = data.keySet().iterator(); iter.hasNext();) {
            DeKey currentkey = iter.next();
            if (data.containsKey(currentkey)) {
                data.get(currentkey).addFeature(Double.NaN);
                newFeatureVector.add(Double.NaN);
            }
        }

        if (!columns) {
            features.add(newFeatureVector);
        }

        // adds the NaN as statistical value to all calculated values
        for (int i = 0; i < CalculatedValues.values().length; i++) {
            // Only identifiers that already have a list get a slot; unlike the three-argument
            // form, missing lists are not created here.
            if (statistics.containsKey(CalculatedValues.values()[i])) {
                statistics.get(CalculatedValues.values()[i]).add(Double.NaN);
            }
        }

        return true;
    }

    /**
     * Adds a feature whose values follow keylist order. Without fillup the list size must equal
     * the element count, otherwise false is returned and nothing changes; with fillup, missing
     * trailing values become NaN.
     */
    public boolean addFeature(String featurename, ArrayList<Double> newfeatures, boolean fillup) {
        if (featurenames.contains(featurename)) {
            return false;
        }

        if (!fillup) {
            if (newfeatures.size() != this.getElementCount()) {
                return false;
            }

            featurenames.add(featurename);
            int counter = 0;
            // counter walks newfeatures in step with keylist, so value k goes to the k-th inserted
            // entry.
            for (DeKey key : keylist) {
                if (data.containsKey(key)) {
                    data.get(key).addFeature(newfeatures.get(counter));
                } else {
                    System.err.println(" key does not exist in datamodel");
                }
                counter++;
            }

            if (!columns) {
                // The caller's list itself becomes the column, so later changes to that list are
                // shared between the caller and the model.
                features.add(newfeatures);
            }

            // adds the NaN as statistical value to all calculated values
            for (int i = 0; i < CalculatedValues.values().length; i++) {
                if (statistics.containsKey(CalculatedValues.values()[i])) {
                    statistics.get(CalculatedValues.values()[i]).add(Double.NaN);
                } else {
                    ArrayList<Double> d = new ArrayList<Double>();
                    d.add(Double.NaN);
                    statistics.put(CalculatedValues.values()[i], d);
                }
            }

            return true;
        } else {
            // Fill-up branch: with three entries and newfeatures [1.0], the entries in keylist
            // order get 1.0, NaN, NaN and the column becomes [1.0, NaN, NaN]; values beyond the
            // number of entries are ignored.
            ArrayList<Double> newFeatureVector = new ArrayList<Double>();
            featurenames.add(featurename);
            int counter = 0;
            for (DeKey key : keylist) {
                if (counter >= newfeatures.size()) {
                    if (data.containsKey(key)) {
                        data.get(key).addFeature(Double.NaN);
                        newFeatureVector.add(Double.NaN);
                    } else {
                        System.err.println(" data does not contain the key in datamodel");
                    }
                } else {
                    if (data.containsKey(key)) {
                        data.get(key).addFeature(newfeatures.get(counter));
                        newFeatureVector.add(newfeatures.get(counter));
                        // counter advances only when a value is consumed, so a key missing from
                        // data does not use up a value.
                        counter++;
                    } else {
                        System.err.println(" data does not contain the key in datamodel");
                    }
                }
            }

            if (!columns) {
                features.add(newFeatureVector);
            }

            // adds the NaN as statistical value to all calculated values
            for (int i = 0; i < CalculatedValues.values().length; i++) {
                if (statistics.containsKey(CalculatedValues.values()[i])) {
                    statistics.get(CalculatedValues.values()[i]).add(Double.NaN);
                } else {
                    ArrayList<Double> d = new ArrayList<Double>();
                    d.add(Double.NaN);
                    statistics.put(CalculatedValues.values()[i], d);
                }
            }
            return true;
        }
    }

    /**
     * Adds a class whose type is the string "null" for every existing entry; the name goes to the
     * end of classnames, the same position at which each entry just received its "null" type.
     */
    public boolean addClass(String name) {
        if (classes.containsKey(name)) {
            return false;
        }
        Class newClass = new Class(name);

        Iterator<DeKey> iter;
        for (iter = data.keySet().iterator(); iter.hasNext();) {
            DeKey currentkey = iter.next();
            if (data.containsKey(currentkey)) {
                // adds the new type to the data element (null)
                data.get(currentkey).addType("null");
                // adds the new type to the new class
                newClass.add("null", currentkey);
            } else {
                System.err.println(" data does not contain the key in datamodel");
            }
        }
        classes.put(name, newClass);
        classnames.add(name);
        return true;
    }

    /**
     * Adds a class with types given in keylist order. Without fillup the list length must equal
     * the number of keys, or false is returned with nothing changed; with fillup, keys past the
     * end of the list get "null".
     */
    public boolean addClass(String name, ArrayList<String> types, boolean fillup) {
        if (classes.containsKey(name)) {
            return false;
        }

        Class newClass = new Class(name);
        if (!fillup) {
            if (types.size() != keylist.size()) {
                return false;
            }

            int counter = 0;
            for (DeKey key : keylist) {
                String type = types.get(counter);
                // A null type is skipped for that key: neither the class nor the entry records
                // anything, but the counter still moves on to the next type.
                if (type == null) {
                    System.err.println(" type not found in data model");
                    counter++;
                    continue;
                }

                newClass.add(type, key);

                if (data.containsKey(key)) {
                    data.get(key).addType(type);
                } else {
                    System.err.println(" key not found in data in datamodel");
                }
                counter++;
            }
        } else {
            // Example: keys k1, k2, k3 and types [a] give k1 type a, and k2 and k3 type "null".
            int counter = 0;
            for (DeKey key : keylist) {
                if (counter >= types.size()) {
                    newClass.add("null", key);
                    if (data.containsKey(key)) {
                        data.get(key).addType("null");
                    }
                    System.err.println(" key not found in data in datamodel");
                } else {
                    String type = types.get(counter);
                    // Here too a null type leaves that key out of both the class and the entry.
                    if (type != null) {
                        newClass.add(type, key);
                        if (data.containsKey(key)) {
                            data.get(key).addType(type);
                        }
                    }
                    counter++;
                }
            }
        }
        classes.put(name, newClass);
        classnames.add(name);
        return true;
    }

    /**
     * Clones the DataModel and adds everything from this DataModel to the new and returns it.
     */
    @Override
    public DataModel clone() {
        // The constructor copies the class and feature names and prepares empty columns and NaN
        // statistics; entries are then cloned and re-added in keylist order, which rebuilds every
        // index and column.
        DataModel clone = new DataModel((ArrayList<String>) this.classnames.clone(), (ArrayList<String>) this.featurenames.clone(), this.columns);

        for (DeKey key : keylist) {
            clone.add(this.get(key).clone());
        }
        // Statistics are copied into new lists, replacing the NaN lists the constructor made.
        for (CalculatedValues v : statistics.keySet()) {
            clone.statistics.put(v, new ArrayList<Double>(statistics.get(v)));
        }
        // Both models share the same File reference.
        clone.inputFile = inputFile;
        return clone;
    }

    public boolean contains(DeKey key) {
        return data.containsKey(key);
    }

    public boolean containsTimeID(long timeid) {
        return timeids.containsKey(timeid);
    }

    public boolean containsObjectID(int objectid) {
        return objectids.containsKey(objectid);
    }

    /**
     * Appends class names, empty columns and feature names to this model, then resets all
     * statistics to NaN. featurenames.addAll does not skip names already present, so a second call
     * adds the feature names and columns again, while addClass skips known classes.
     */
    public void initDMfromFile(ArrayList<String> classes, ArrayList<String> features) {
        for (int i = 0; i < classes.size(); i++) {
            addClass(classes.get(i));
        }

        if (!columns) {
            for (int i = 0; i < features.size(); i++) {
                this.features.add(new ArrayList<Double>());
            }
        }

        this.featurenames.addAll(features);

        initStatistics();

    }

    /**
     * Does not use this model: returns a new model with one's names, holding the entries of one
     * whose key also exists in two, in one's insertion order.
     */
    public DataModel crossModels(DataModel one, DataModel two) {
        DataModel cut = new DataModel(one.getClassNames(), one.getFeaturenames());
        for (DeKey key : one.keylist) {
            if (two.contains(key)) {
                cut.add(one.get(key));
            }
        }
        return cut;
    }

    /**
     * Expects "timeid;objectid", e.g. "12;3" looks up time id 12 and object id 3. Text without a
     * semicolon throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    public DataEntry get(String key) {
        String[] temp = key.split(";");
        return data.get(new DeKey(Long.valueOf(temp[0]), Integer
                .valueOf(temp[1])));
    }

    public DataEntry get(long timeid, int objectid) {
        return data.get(new DeKey(timeid, objectid));
    }

    public DataEntry get(DeKey key) {
        return data.get(key);
    }

    /**
     * A new list in the map's hash order, not insertion order; getKeys gives insertion order.
     */
    public ArrayList<DataEntry> getAll() {
        return new ArrayList<DataEntry>(data.values());
    }

    public int getClassCount() {
        return classnames.size();
    }

    public int getClassIndex(String name) {
        return classnames.indexOf(name);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getClassNames() {
        return classnames;
    }

    public int getElementCount() {
        return data.size();
    }

    /**
     * Java picks this overload for an int argument and the long one for a long, so getEntriesBy(5)
     * selects object id 5 and getEntriesBy(5L) selects time id 5. Returns null for an unknown id,
     * otherwise a copied submodel.
     */
    public DataModel getEntriesBy(int objectID) {
        if (objectids.containsKey(objectID)) {
            return new DataModel(this, objectids.get(objectID));
        }
        return null;
    }

    public DataModel getEntriesBy(long timeID) {
        if (timeids.containsKey(timeID)) {
            return new DataModel(this, timeids.get(timeID));
        }
        return null;
    }

    /**
     * There is no presence check: an unknown key gives an empty submodel rather than null.
     */
    public DataModel getEntriesBy(DeKey key) {
        ArrayList<DeKey> keys = new ArrayList<DeKey>();
        keys.add(key);
        return new DataModel(this, keys);
    }

    /**
     * Returns null when the class name is unknown; otherwise a submodel of the keys grouped under
     * that type.
     */
    public DataModel getEntriesBy(String classname, String type) {
        Class c = classes.get(classname);

        if (c != null) {
            ArrayList<DeKey> keys = c.getKeys(type);
            return new DataModel(this, keys);
        }

        return null;
    }

    /**
     * Collects the entries of each listed id into one new model, merging one id at a time. An
     * absent id yields null from the single-id query, which mergeModels treats as adding nothing.
     * Each merge copies everything gathered so far, so the work grows with the square of the
     * result size.
     */
    public DataModel getEntriesBy(ArrayList<?> ids, IDType type)  {
        DataModel submodel = new DataModel(this.classnames, this.featurenames);
        DataModel consolidate = null;
        switch(type) {
            case TIMEID:
                // Unchecked cast: a list with other element types fails only when an element is
                // unboxed as long in the loop, with a ClassCastException.
                ArrayList<Long> tids = (ArrayList<Long>) ids;
                for (long tid : tids) {
                    consolidate = getEntriesBy(tid);
                    submodel = mergeModels(submodel, consolidate);
                }
                break;
            case OBJECTID:
                ArrayList<Integer> oids = (ArrayList<Integer>) ids;
                for (int oid : oids) {
                    consolidate = getEntriesBy(oid);
                    submodel = mergeModels(submodel, consolidate);
                }
                break;
            default:
                return null;
        }
        return submodel;
    }

    /**
     * Merges both time ids' submodels; if one id is absent the other's submodel is returned, and
     * null if both are absent.
     */
    public DataModel getEntriesBy(long timeid1, long timeid2) {
        DataModel one = getEntriesBy(timeid1);
        DataModel two = getEntriesBy(timeid2);

        return mergeModels(one, two);
    }

    /**
     * With two int arguments this overload is chosen, so both are object ids; (5L, 7) instead
     * picks the time id plus object id form.
     */
    public DataModel getEntriesBy(int objectid1, int objectid2) {
        DataModel one = getEntriesBy(objectid1);
        DataModel two = getEntriesBy(objectid2);

        return mergeModels(one, two);
    }

    /**
     * Either query may give null; mergeModels then returns the other, or null when both are null.
     */
    public DataModel getEntriesBy(String classname1, String type1, String classname2, String type2) {
        DataModel one = getEntriesBy(classname1, type1);
        DataModel two = getEntriesBy(classname2, type2);

        return mergeModels(one, two);
    }

    /**
     * Narrows the time-id submodel to one object id; the result is null if either id is absent.
     */
    public DataModel getEntriesBy(long timeid, int objectid) {
        DataModel model1 = this.getEntriesBy(timeid);
        if (model1 == null) return null;
        model1 = model1.getEntriesBy(objectid);

        return model1;
    }

    /**
     * Null if the time id is absent or the class name is unknown.
     */
    public DataModel getEntriesBy(long timeid, String classname, String type) {
        DataModel model1 = this.getEntriesBy(timeid);
        if (model1 == null) return null;
        model1 = model1.getEntriesBy(classname, type);

        return model1;
    }

    public DataModel getEntriesBy(int objectid, String classname, String type) {
        DataModel model1 = this.getEntriesBy(objectid);
        if (model1 == null) return null;
        model1 = model1.getEntriesBy(classname, type);

        return model1;
    }

    public int getFeatureCount() {
        return featurenames.size();
    }

    public int getFeatureIndex(String name) {
        return featurenames.indexOf(name);
    }

    public String getFeatureName(int index) {
        return featurenames.get(index);
    }

    public ArrayList<String> getFeaturenames() {
        return featurenames;
    }

    /**
     * An unknown name gives index -1, and features.get(-1) throws in row mode. Unsorted, row mode
     * returns the stored column itself, so changing that list changes the model.
     */
    public ArrayList<Double> getFeatureValues(String featurename,
            boolean sorted) {
        int index = featurenames.indexOf(featurename);
        ArrayList<Double> fv;

        if (!columns) {
            // Sorting works on a copy, so the stored column stays in keylist order.
            fv = features.get(index);
            if (sorted && (fv != null)) {
                fv = new ArrayList<Double>(fv);
                Collections.sort(fv);
            }

            return fv;
        } else {
            return constructColumnFromRows(featurename, sorted);
        }
    }

    /**
     * Reads the feature at the name's position from each entry in keylist order, skipping keys
     * with no entry; the list is new, so sorting never touches the entries.
     */
    private ArrayList<Double> constructColumnFromRows(String featurename, boolean sorted) {
        ArrayList<Double> fv = new ArrayList<Double>();
        int index = featurenames.indexOf(featurename);
        DataEntry de;
        for (int i = 0; i < keylist.size(); i++) {
            de = data.get(keylist.get(i));
            if (de != null) {
                fv.add(de.getFeature(index));
            }
        }

        if (sorted) {
           Collections.sort(fv);
        }
        return fv;
    }

    /**
     * Row mode hands out the live list of columns; columns mode builds fresh columns on every
     * call.
     */
    public ArrayList<ArrayList<Double>> getFeatureVectors() {
        if (!columns) {
            return features;
        } else {
            ArrayList<ArrayList<Double>> fvs = new ArrayList<ArrayList<Double>>();
            
            for (int i = 0; i < featurenames.size(); i++) {
                fvs.add(constructColumnFromRows(featurenames.get(i), false));
            }
            
            return fvs;
        }
    }

    public File getInputFile() {
        return inputFile;
    }

    /**
     * The live insertion-ordered list; its positions are the row positions used by remove and
     * setFeature, so changing it from outside breaks that alignment.
     */
    public ArrayList<DeKey> getKeys() {
        return keylist;
    }

    /**
     * Each object id appears once; the unsorted order is whatever the hash map's key set yields.
     */
    public ArrayList<Integer> getObjectIDs(boolean sorted) {
        ArrayList<Integer>objectids = new ArrayList<Integer>(this.objectids.keySet());
	if(sorted) Collections.sort(objectids);
        return objectids;
    }

    public ArrayList<Long> getTimeIDs(boolean sorted) {
        ArrayList<Long> timeids = new ArrayList<Long>(this.timeids.keySet());
	if(sorted) Collections.sort(timeids);
        return timeids;
    }

    /**
     * Zero for an unknown class name.
     */
    public int getTypeCount(String classname, String type) {
        if (classes.containsKey(classname)) {
            return classes.get(classname).getSize(type);
        }
        return 0;
    }

    /**
     * Null for an unknown class name.
     */
    public ArrayList<String> getTypes(String classname, boolean sorted) {
        if (classnames.contains(classname)) {
            return classes.get(classname).getTypes(sorted);
        }
        return null;
    }

    /**
     * The live list, one value per feature in featurenames order, or null for an identifier with
     * no list.
     */
    public ArrayList<Double> getValue(CalculatedValues identifier) {
        return statistics.get(identifier);
    }

    public DataModel mergeModels(DataModel one, DataModel two) {
        // Names come from the first model only. Entries of two whose key is already in one are
        // dropped by add. A missing (null) model adds nothing.
        if (one == null) return two;
        if (two == null) return one;
        // The constructor copies one's names into new lists, so the merged model does not share
        // name lists with one.
        DataModel newone = new DataModel(one.getClassNames(), one.getFeaturenames());

        for (DeKey key : one.keylist) {
            newone.add(one.get(key));
        }
        for (DeKey key : two.keylist) {
            newone.add(two.get(key));
        }

        return newone;
    }

    /**
     * Folds left pairwise: [A, null, B] becomes merge(merge(A, null), B), where the inner step
     * returns A itself. An empty list gives null and a single-element list returns that model, not
     * a copy.
     */
    public DataModel mergeModels(ArrayList<DataModel> models) {
        if (models.size() == 0) {
            return null;
        }

        if (models.size() == 1) {
            return models.get(0);
        }

        DataModel merged = models.get(0);

        for (int i = 1; i < models.size(); i++) {
            merged = mergeModels(merged, models.get(i));
        }

        return merged;
    }

    /**
     * Replaces every identifier's list with one NaN per current feature name, discarding any
     * stored values; e.g. two features give [NaN, NaN].
     */
    private void initStatistics()  {
        CalculatedValues[] identifier = CalculatedValues.values();
        int features = featurenames.size();

        for (int i = 0; i < identifier.length; i++) {
            ArrayList<Double> v = new ArrayList<Double>(features);
            for (int j = 0; j < features; j++) {
               v.add(Double.NaN);
            }
            statistics.put(identifier[i], v);
        }
    }

    public boolean isEmtpyModel() {
        return data.isEmpty();
    }

    /**
     * Undoes add for the entry's key: class groupings, the key map, both id buckets, keylist and,
     * in row mode, the same row position in every column. A null entry is ignored.
     */
    public void remove(DataEntry entry) {
        if (entry != null) {
            ArrayList<String> types = entry.getTypes();
            for (int i = 0; i < types.size(); i++) {
                if (classnames.size() > i) {
    		    if (classes.containsKey(classnames.get(i))) {
        		    classes.get(classnames.get(i)).remove(types.get(i), entry.getKey());
                    }
                }
            }
            data.remove(entry.getKey());
            // Buckets emptied by this removal are dropped so the id no longer counts as present.
            ArrayList<DeKey> keys = objectids.get(entry.getObjectID());
            if(keys != null) {
                keys.remove(entry.getKey());
                if(keys.isEmpty()) {
                    objectids.remove(entry.getObjectID());
                }
            }
            keys = timeids.get(entry.getTimeID());
            if(keys != null) {
                keys.remove(entry.getKey());
                if(keys.isEmpty()) {
                    timeids.remove(entry.getTimeID());
                }
            }
            // The keylist position doubles as the row position in every column, so it must be read
            // before the key leaves keylist.
            int index = keylist.indexOf(entry.getKey());
	    keylist.remove(index);
            if (!columns) {
                for (int i = 0; i < features.size(); i++) {
                    // index is an int, so this removes by position, unlike the key removals above,
                    // which remove by value.
                    features.get(i).remove(index);
                }
            }
        }

    }

    /**
     * Does nothing when no entry is stored under the pair.
     */
    public void remove(long timeid, int objectid) {
	DataEntry entry = get(timeid, objectid);
        if (entry != null) {
            remove(entry);
        }
    }

    /**
     * Removes the same position from every entry's feature list, the column list and every
     * statistics list, keeping all of them aligned with featurenames.
     */
    public boolean removeFeature(String featurename) {
        if (!featurenames.contains(featurename)) {
            return false;
        }

        // The index is taken before the name is removed; afterwards later features shift down by
        // one everywhere.
        int index = featurenames.indexOf(featurename);
        featurenames.remove(featurename);

        for (DataEntry entry : data.values()) {
            entry.removeFeature(index);
        }

        if (!columns) {
            features.remove(index);
        }

        // removes the feature from the calculated values
        for (int i = 0; i < CalculatedValues.values().length; i++) {
            if (statistics.containsKey(CalculatedValues.values()[i])) {
                statistics.get(CalculatedValues.values()[i]).remove(index);
            }
        }
        return true;
    }

    /**
     * Removes the class grouping and the same position from each entry's type list, so later
     * classes and their types shift down together; features and statistics are untouched.
     */
    public boolean removeClass(String name) {
        if (!classnames.contains(name)) {
            return false;
        }

        int index = classnames.indexOf(name);
        classnames.remove(index);
        classes.remove(name);

        for (DataEntry entry : data.values()) {
            entry.removeType(index);
        }

        return true;
    }

    /**
     * Writes the value into the entry and, in row mode, into the same cell of the column; an
     * unknown key does nothing.
     */
    public void setFeature(long timeid, int objectid, String featurename,
            Double value) {
        DeKey key = new DeKey(timeid, objectid);

        if (!data.containsKey(key)) {
            return;
        }

        // name holds the feature's position, not its name; for an unknown feature it is -1, which
        // the range check below excludes from the column update.
        int name = featurenames.indexOf(featurename);

        if (data.containsKey(key)) {
            data.get(key).setFeature(name, value);
        }

        // The keylist position is the row position within the column.
        int index = keylist.indexOf(key);
        if (!columns) {
            if (name >= 0 && name < features.size()) {
                features.get(name).set(index, value);
            }
        }
    }

    /**
     * Same update as the id-pair form, for an existing key.
     */
    public void setFeature(DeKey key, String featurename, Double value) {
        if (!data.containsKey(key)) {
            return;
        }

        int name = featurenames.indexOf(featurename);

        if (data.containsKey(key)) {
            data.get(key).setFeature(name, value);
        }

        int index = keylist.indexOf(key);
        if (!columns) {
            if (name >= 0 && name < features.size()) {
                features.get(name).set(index, value);
            }
        }
    }

    /**
     * values must give one value per key in keylist order; a shorter list throws
     * IndexOutOfBoundsException after the earlier keys were already written. Each step searches
     * keylist for its position, so the work grows with the square of the entry count.
     */
    public void setFeatureValues(String featurename, ArrayList<Double> values) {
        for (int i = 0; i < keylist.size(); i++) {
            setFeature(keylist.get(i), featurename, values.get(i));
        }
    }

    public void setInputFile(File inputFile) {
        this.inputFile = inputFile;
    }

    /**
     * Changes one entry's type for a class and passes the old type, key and new type to that
     * class's grouping. Nothing happens for an unknown key, an unknown class name or an entry
     * whose type at that position is null.
     */
    public void setType(long timeid, int objectid, String name, String type) {
        DeKey key = new DeKey(timeid, objectid);

        if (!data.containsKey(key)) {
            return;
        }

        DataEntry entry = data.get(key);

        if (entry != null) {
            int index = classnames.indexOf(name);
            if (0 <= index) {
                String oldCharValue = entry.getType(index);
                if (oldCharValue != null) {
                    //empty the appropriate class (delete old character value)
                    //remove the keys of the actual entry
                    entry.setType(index, type);
                    if(classes.containsKey(name)) {
                        classes.get(name).changeType(oldCharValue, key, type);
                    }
                }
            }
        }
    }

    /**
     * Same steps as setType, but synchronized on this model; since no other method here is
     * synchronized, it only excludes concurrent setType_sync calls on the same model.
     */
    public synchronized void setType_sync(long timeid, int objectid, String name, String type) {
        DeKey key = new DeKey(timeid, objectid);

        if (!data.containsKey(key)) {
            return;
        }

        DataEntry entry = data.get(key);

        if (entry != null) {
            int index = classnames.indexOf(name);
            if (0 <= index) {
                String oldCharValue = entry.getType(index);
                if (oldCharValue != null) {
                    //empty the appropriate class (delete old character value)
                    //remove the keys of the actual entry
                    entry.setType(index, type);
                    if(classes.containsKey(name)) {
                        classes.get(name).changeType(oldCharValue, key, type);
                    }
                }
            }
        }
    }

    /**
     * Sets a values at the specified location.
     * @param identifier the value which has to be changed
     * @param fvnumber the number in the ArrayList
     * @param value the new value of the statistic
     */
    public void setValue(CalculatedValues identifier, int fvnumber, double value) {
        // fvnumber is a feature position, and an out-of-range one throws
        // IndexOutOfBoundsException; an identifier without a list is ignored.
        if (statistics.containsKey(identifier) ) {
            statistics.get(identifier).set(fvnumber, value);
        }
    }

    /**
     * Overwrites the original ArrayList with the given ArrayList.
     * @param identifier the value which has to be changed
     * @param values the new values, already in the right order
     */
    public void setValues(CalculatedValues identifier, ArrayList<Double> values) {
        // The caller's list itself is stored, with no length check against featurenames, and later
        // feature additions and removals will modify it.
        statistics.remove(identifier);
        statistics.put(identifier, values);
    }



}
