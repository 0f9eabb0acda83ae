package app.links;

/**
 * The donations offered, in euros; each is a product of the billing service.
 */
public enum DonateAmount
{
	THANK_1(1), THANK_2(2), THANK_5(5), THANK_10(10);

	private final int euros;

	DonateAmount(int euros)
	{
		this.euros = euros;
	}

	public int getEuros()
	{
		return euros;
	}

	public String getProductId()
	{
		// THANK_5 gives the product id thank_5, so renaming a constant changes its product.
		return name().toLowerCase();
	}
}
