/*
 * Exercises DataModel on a three-entry model keyed by two numbers. The tests cover lookups by
 * either key part, by class type and by key string, merging of two models, adding, setting and
 * removing features and classes, and entry removal. The last test repeats a subset for
 * model.f.DataModel with Float values.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DataModelTest {

	/**
	 * Returns a new ArrayList rather than the fixed-size Arrays.asList view.
	 */
	@SafeVarargs
	private static <T> ArrayList<T> list(T... values) {
		return new ArrayList<T>(Arrays.asList(values));
	}

	/**
	 * Keys (0, 0), (0, 1) and (1, 0), with x values 1, 2, 3 and y values 10, 20, 30 in that order.
	 */
	private static DataModel model() {
		DataModel dm = new DataModel(list("Cluster"), list("x", "y"));
		dm.add(0, 0, list("A"), list(1.0, 10.0));
		dm.add(0, 1, list("B"), list(2.0, 20.0));
		dm.add(1, 0, list("A"), list(3.0, 30.0));
		return dm;
	}

	@Test
	void queriesByIdsAndClassTypes() {
		DataModel dm = model();
		// Adding an existing key returns false and leaves the count at three.
		assertFalse(dm.add(0, 1, list("C"), list(9.0, 9.0)), "a key is added once");
		assertEquals(3, dm.getElementCount());
		// The long and the int overloads each find two entries, because the value 0 occurs twice
		// in each key position.
		assertEquals(2, dm.getEntriesBy(0L).getElementCount());
		assertEquals(2, dm.getEntriesBy(0).getElementCount());
		// An absent id yields null, not an empty model.
		assertNull(dm.getEntriesBy(7L));
		DataModel a = dm.getEntriesBy("Cluster", "A");
		assertEquals(list(new DeKey(0, 0), new DeKey(1, 0)), a.getKeys());
		assertEquals(list("A", "B"), dm.getTypes("Cluster", true));
		assertEquals(2, dm.getTypeCount("Cluster", "A"));
		assertEquals(list(1.0, 2.0, 3.0), dm.getFeatureValues("x", false));
		// The string 1;0 finds the entry with key (1, 0).
		assertEquals(list(3.0, 30.0), dm.get("1;0").getFeatures());
	}

	@Test
	void mergesAndEditsFeaturesAndClasses() {
		DataModel dm = model();
		DataModel other = new DataModel(list("Cluster"), list("x", "y"));
		other.add(0, 0, list("Z"), list(-1.0, -1.0));
		other.add(5, 5, list("C"), list(5.0, 50.0));
		// Five entries go in but four come out, because (0, 0) is in both models.
		DataModel merged = dm.mergeModels(dm, other);
		assertEquals(4, merged.getElementCount());
		assertEquals(list("A"), merged.get(0, 0).getTypes(), "the first model's entry wins");

		// The z values are handed out in entry order, so (0, 1), the second entry, gets 8.0.
		dm.addFeature("z", list(7.0, 8.0, 9.0), false);
		assertEquals(list(2.0, 20.0, 8.0), dm.get(0, 1).getFeatures());
		// The same order gives the second entry the type m.
		dm.addClass("Size", list("s", "m", "l"), false);
		assertEquals(list("B", "m"), dm.get(0, 1).getTypes());
		dm.setFeature(1, 0, "x", 4.0);
		assertEquals(list(1.0, 2.0, 4.0), dm.getFeatureValues("x", false));
		dm.removeFeature("y");
		assertEquals(list("x", "z"), dm.getFeaturenames());
		// Removing y leaves (1, 0) with x, now 4.0, and z, 9.0.
		assertEquals(list(4.0, 9.0), dm.get(1, 0).getFeatures());
		dm.remove(0, 0);
		assertFalse(dm.contains(new DeKey(0, 0)));
		assertEquals(list(2.0, 4.0), dm.getFeatureValues("x", false));
		// The value 0 still occurs in the remaining keys (0, 1) and (1, 0).
		assertTrue(dm.containsTimeID(0));
	}

	@Test
	void unknownIdsNullTypesSortingAndRemovedClasses() {
		DataModel dm = model();
		// an id that is not there adds nothing
		assertEquals(2, dm.getEntriesBy(list(0L, 7L), DataModel.IDType.TIMEID).getElementCount());
		assertEquals(2, dm.getEntriesBy(0L, 7L).getElementCount());
		// With 7L first and the int 0 second, no entry matches and null comes back.
		assertNull(dm.getEntriesBy(7L, 0));
		// a removed class can be added again
		assertTrue(dm.removeClass("Cluster"));
		assertTrue(dm.addClass("Cluster"));
		// a missing type leaves the later entries their own
		dm.addClass("Size", list("s", null, "l"), false);
		// The third entry still gets l despite the null in the middle, and its re-added Cluster
		// column reads the string null.
		assertEquals(list("null", "l"), dm.get(1, 0).getTypes());
		// sorting leaves the stored column in entry order
		dm.setFeature(0, 0, "x", 5.0);
		// Sorting returns 2, 3, 5, while the unsorted call still gives the changed first entry
		// first: 5, 2, 3.
		assertEquals(list(2.0, 3.0, 5.0), dm.getFeatureValues("x", true));
		assertEquals(list(5.0, 2.0, 3.0), dm.getFeatureValues("x", false));
	}

	@Test
	void floatModelDoesTheSame() {
		model.f.DataModel dm = new model.f.DataModel(list("Cluster"), list("x"));
		dm.add(0, 0, list("A"), list(1f));
		dm.add(0, 1, list("B"), list(2f));
		dm.add(1, 0, list("A"), list(3f));
		assertFalse(dm.add(0, 1, list("C"), list(9f)));
		assertEquals(2, dm.getEntriesBy(0L).getElementCount());
		assertEquals(2, dm.getEntriesBy(0).getElementCount());
		assertEquals(list(new DeKey(0, 0), new DeKey(1, 0)), dm.getEntriesBy("Cluster", "A").getKeys());
		model.f.DataModel other = new model.f.DataModel(list("Cluster"), list("x"));
		other.add(5, 5, list("C"), list(5f));
		// Four entries, as (5, 5) is new to this model.
		assertEquals(4, dm.mergeModels(dm, other).getElementCount());
		dm.addFeature("y", list(7f, 8f, 9f), false);
		// As in the double model, the second entry gets the second value, 8.
		assertEquals(list(2f, 8f), dm.get(0, 1).getFeatures());
		assertEquals(list(1f, 2f, 3f), dm.getFeatureValues("x", false));
		dm.setFeature(0, 0, "x", 5f);
		assertEquals(list(2f, 3f, 5f), dm.getFeatureValues("x", true));
		assertEquals(list(5f, 2f, 3f), dm.getFeatureValues("x", false));
		assertTrue(dm.removeClass("Cluster"));
		assertTrue(dm.addClass("Cluster"));
	}
}
