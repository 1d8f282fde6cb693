/*
 * Two in-place sorts that reorder an array of indices rather than the data the indices point to,
 * both ascending. bsort is a recursive quicksort over idx[start..start+len) keyed by
 * values[idx[i]]. primitiveSort is a selection sort of the first count entries keyed by the z
 * coordinate of coords.
 */
package std.basic;

public class Sort
{
	static public final void bsort(int idx[], int start, int len, float values[])
	{
		if ( len < 2 ) return;

		int qptr, qindx;
		// The pivot sits at the middle position, rounded up: start 0 and len 5 give position 3.
		qindx = start + (len + 1)/2;
		qptr = qindx;
		float pivot = values[idx[qptr]];

		// With two elements the pivot is the second one, so a single compare and swap finishes the
		// job.
		if ( len == 2 )
		{
			if ( values[idx[start]] > pivot )
			{
				int temp = idx[start];
				idx[start] = idx[start + 1];
				idx[start + 1] = temp;
			}
			return;
		}
		// A larger element found left of the pivot is rotated to the pivot's right, and the pivot
		// moves one slot left. i is not advanced, so the element just moved into slot i is tested
		// next.
		for ( int i=start; i < qindx; )
		{
			if ( values[idx[i]] > pivot )
			{
				int top = qindx - 1;
				int temp = idx[i];		// Change i and top
				idx[i] = idx[top];
				idx[top] = idx[qindx];	// QuickSort pivot
				idx[qindx] = temp;
				qindx = top;
			}
			else i++;
		}
		// A smaller element found right of the pivot's first position is rotated to its left, and
		// the pivot moves one slot right; qindx always tracks where the pivot is.
		for ( int i=qptr+1, len2 = len + start; i<len2; i++ )
		{
			if ( values[idx[i]] < pivot )
			{
				int next = qindx + 1;
				int temp = idx[i];		// Change i and next
				idx[i] = idx[next];
				idx[next] = idx[qindx];	// QuickSort pivot
				idx[qindx] = temp;
				qindx = next;
			}	
		}
		// Recursion only runs on a side with at least two elements, because a single element is
		// already in place.
		int val = qindx - start;
		if ( val >= 2 )			// Catch single item and sublist-2
			bsort( idx, start, val, values );
		val = len + start - qindx - 1;
		if ( val >= 2 )	
			bsort( idx, qindx + 1, val, values );
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	static public final void primitiveSort(int[] values, int count, Vector3[] coords )
	{
		for ( int i=0; i < count-1; i++ )
		{
			int temp;
			int min = i;
			// Smallest z goes first; ties cause no swap, and each pass scans the rest of the
			// range, so the cost grows with count squared.
			float zMin = coords[values[i]].z; 
			for ( int j=i+1; j < count; j++ )
			{
				temp = values[j];
				if ( zMin > coords[temp].z )
				{
					min = j;
					zMin =  coords[temp].z;
				}
			}
			if ( min != i )
			{
				temp = values[i];
				values[i] = values[min];
				values[min] = temp;
			}
		}
	}
}
