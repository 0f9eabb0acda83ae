/*
 * Holds the default label settings per place class in enum maps, filled once in the constructor.
 * LabelOverlay reads them by type to build one LabelStyle for each entry of types. Each default is
 * set by first writing a value for every class and then overriding chosen classes, so the later
 * put wins.
 */
package app.labels;

import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

import places.PlaceClass;
import sorting.TypeSorter;

public class LabelStyles {
	
	/**
	 * Listed from largest to smallest. LabelOverlay walks this order for its visible level list,
	 * drawing labels in this order and dots in reverse.
	 */
	PlaceClass types[] = new PlaceClass[] {
		PlaceClass.COUNTRY,
		PlaceClass.STATE,
		PlaceClass.M1,
		PlaceClass.T500,
		PlaceClass.T250,
		PlaceClass.T100,
		PlaceClass.T50
	};
	
	/**
	 * Left null until the constructor fills it with a copy of types sorted by TypeSorter, while
	 * types itself keeps its declared order.
	 */
	PlaceClass sortedTypes[] = null; // sorted copy of the types
	
	Map<PlaceClass,Boolean> enabled = new EnumMap<PlaceClass,Boolean>(PlaceClass.class);
	Map<PlaceClass,Integer> minZoom = new EnumMap<PlaceClass,Integer>(PlaceClass.class);
	Map<PlaceClass,Integer> maxLabels = new EnumMap<PlaceClass,Integer>(PlaceClass.class);
	Map<PlaceClass,Integer> labelSpacing = new EnumMap<PlaceClass,Integer>(PlaceClass.class);
	Map<PlaceClass,Typeface> typefaces = new EnumMap<PlaceClass,Typeface>(PlaceClass.class);
	Map<PlaceClass,Integer> textSize = new EnumMap<PlaceClass,Integer>(PlaceClass.class);
	Map<PlaceClass,Integer> padding = new EnumMap<PlaceClass,Integer>(PlaceClass.class);
	Map<PlaceClass,Boolean> highlighted = new EnumMap<PlaceClass,Boolean>(PlaceClass.class);
	Map<PlaceClass,Boolean> outlined = new EnumMap<PlaceClass,Boolean>(PlaceClass.class);

	public LabelStyles() {
		sortedTypes = TypeSorter.sortedCopy(types);
		TypeSorter.sortInPlace(sortedTypes);
		// Every class starts enabled, and the next line then turns country labels off.
		for (PlaceClass type: PlaceClass.values()) enabled.put(type,true);
		enabled.put(PlaceClass.COUNTRY,false);
		minZoom.put(PlaceClass.COUNTRY,0);
		minZoom.put(PlaceClass.STATE,0);
		minZoom.put(PlaceClass.M1,3);
		minZoom.put(PlaceClass.T500,2);
		minZoom.put(PlaceClass.T250,2);
		minZoom.put(PlaceClass.T100,2);
		minZoom.put(PlaceClass.T50,1);
		maxLabels.put(PlaceClass.COUNTRY,10);
		maxLabels.put(PlaceClass.STATE,10);
		maxLabels.put(PlaceClass.M1,10);
		maxLabels.put(PlaceClass.T500,10);
		maxLabels.put(PlaceClass.T250,10);
		maxLabels.put(PlaceClass.T100,10);
		maxLabels.put(PlaceClass.T50,9);
		labelSpacing.put(PlaceClass.COUNTRY,3);
		labelSpacing.put(PlaceClass.STATE,2);
		labelSpacing.put(PlaceClass.M1,2);
		labelSpacing.put(PlaceClass.T500,2);
		labelSpacing.put(PlaceClass.T250,2);
		labelSpacing.put(PlaceClass.T100,2);
		labelSpacing.put(PlaceClass.T50,2);
		for (PlaceClass type: PlaceClass.values()) padding.put(type,5);
		padding.put(PlaceClass.COUNTRY,0);
		padding.put(PlaceClass.STATE,0);
		// set default text styles
		for (PlaceClass type: PlaceClass.values()) {
			typefaces.put(type,Typeface.SANS_SERIF);
			textSize.put(type,0);
		}
		textSize.put(PlaceClass.COUNTRY,1);
		textSize.put(PlaceClass.STATE,2);
		textSize.put(PlaceClass.M1,1);
		textSize.put(PlaceClass.T500,1);
		// set default graphic styles
		for (PlaceClass type: PlaceClass.values()) {
			highlighted.put(type,false);
			outlined.put(type,false);
		}
		// Highlighted classes get a dot drawn at the place, with the label placed above it and
		// fallbacks below. Here M1 and T500 are highlighted, and only M1 is also outlined.
		highlighted.put(PlaceClass.M1,true); outlined.put(PlaceClass.M1,true);
		highlighted.put(PlaceClass.T500,true);
	}

}
