package visibility;

/**
 * Whether places of a kind (a places.PlaceClass ordinal) are shown.
 */
public interface Visibility
{
	/**
	 * type is the ordinal, not the enum constant.
	 */
	boolean isVisible(int type);
}
