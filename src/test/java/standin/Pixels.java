package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;

/** What a rendered overlay shows, for the plugins' tests. */
public final class Pixels
{
	private Pixels()
	{
	}

	/** Whether any pixel of the image has exactly this colour. */
	public static boolean hasColour(BufferedImage image, Color colour)
	{
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				if (image.getRGB(x, y) == colour.getRGB())
				{
					return true;
				}
			}
		}
		return false;
	}
}
