// Stand-in for the external shortest-path library: a growable list of ints (packed world points)
package com.shortestpath;

import java.util.Arrays;

public class PrimitiveIntList
{
	private int[] values = new int[16];
	private int size;

	public void add(int value)
	{
		if (size == values.length)
		{
			values = Arrays.copyOf(values, size * 2);
		}
		values[size++] = value;
	}

	public int get(int index)
	{
		if (index < 0 || index >= size)
		{
			throw new IndexOutOfBoundsException("index " + index + ", size " + size);
		}
		return values[index];
	}

	public int size()
	{
		return size;
	}
}
