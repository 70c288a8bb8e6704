package control;

/**
 * A named operation parameter, passed as text between the operations, the config file and the
 * properties dialog.
 */
public class OperationProperty {

	private String name;
	private String value;

	/**
	 * Numbers stay text here too, such as "3" or "0.4".
	 */
	public OperationProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
