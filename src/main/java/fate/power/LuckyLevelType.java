/*
 * Five luck grades, and ToValue returns the digit in each constant's name, from 5 down to 1.
 */
package fate.power;

public enum LuckyLevelType {
	  Lucky_5,
	  Lucky_4,
	  Lucky_3,
	  Lucky_2,
	  Lucky_1;

	  public int ToValue()
	  {
	  	// The initial 1 is only a fallback, since all five constants have their own case.
	  	int v=1;
	  	switch (this)
	  	{
	  		case Lucky_5:
	  		{
	  			v=5;
	  		}
	  		break;
	  		case Lucky_4:
	  		{
	  			v=4;
	  		}
	  		break;
	  		case Lucky_3:
	  		{
	  			v=3;
	  		}
	  			break;
	  		case Lucky_2:
	  		{
	  			v=2;
	  		}
	  			break;
	  		case Lucky_1:
	  		{
	  			v=1;
	  		}
	  			break;
	  	}

	  	return v;
	  }
}
