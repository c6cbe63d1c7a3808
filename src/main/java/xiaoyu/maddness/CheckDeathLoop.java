/*
 * Finds swaps of two adjacent blocks that would line up three of one type on a square board.
 * isdead runs four directional scans from every cell. Each scan passes each swap it finds to
 * catchprompt and then raises promptnumber, up to 30. isdead reports a dead board when the count
 * is zero, and getprompt returns one stored swap at random.
 */
package xiaoyu.maddness;

public class CheckDeathLoop {
	public  BenkoObject[][] Block;
	private  int BlockSize;
	public   int[][] prompt;
	private int promptnumber = 0;

public CheckDeathLoop(int Size, BenkoObject[][] block) {
	this.Block = block;
	this.BlockSize = Size;
	// Each row holds the first and second index of two adjacent blocks whose swap completes a
	// line, so at most 30 swaps are kept.
	this.prompt = new int[30][4];
}


public int[][] getprompt() {
	int[][] coordinate = new int[2][2];
	// Math.random() is below 1, so temp falls in 0 to promptnumber minus 1. With promptnumber 0 it
	// is 0, and row 0 is returned as it stands.
	int temp = (int) (Math.random() * promptnumber);
	coordinate[0][0] = prompt[temp][0];
	coordinate[0][1] = prompt[temp][1];
	coordinate[1][0] = prompt[temp][2];
	coordinate[1][1] = prompt[temp][3];
	return coordinate;
}

/**
 * This writes the row at promptnumber without advancing it, so each caller raises promptnumber
 * right after. Once 30 swaps are held, later ones are dropped.
 */
public void catchprompt(int x1,int y1,int x2,int y2) {
	if(promptnumber < 30) {
	prompt[promptnumber][0] = x1;
	prompt[promptnumber][1] = y1;
	prompt[promptnumber][2] = x2;
	prompt[promptnumber][3] = y2;
	}
}

public boolean isdead() {

	for (int i = 0; i < BlockSize; i++) {
		for (int j = 0; j < BlockSize; j++) {
			leftforward(i, j);
			rightforward(i, j);
			upforward(i, j);
			downforward(i, j);

		}
	}
	
	// The count includes swaps recorded by earlier isdead calls, since no method of this class
	// lowers it.
	if (promptnumber == 0) {
		return true;
	} else {
		return false;

	}

}



public  void leftforward(int i, int j) {
	if (j - 2 >= 0) {
		// Columns j-1 and j already match, and each test below looks for a third block of that
		// type one step beyond either end of the pair. For example, with j=3, if (i,0) matches
		// (i,2) and (i,3), swapping (i,0) with (i,1) makes three in a row.
		if (Block[i][j - 1].type == Block[i][j].type) {
			if (j - 3 >= 0) {
				if (Block[i][j - 1].type == Block[i][j - 3].type) {
					catchprompt(i, j - 3, i, j - 2);
					if(promptnumber < 30) 
					promptnumber++;
				}
			}
			if (i - 1 >= 0 && Block[i][j - 1].type == Block[i - 1][j - 2].type
					&& j - 2 >= 0) {
				catchprompt(i - 1, j - 2, i, j - 2);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (i + 1 < BlockSize && Block[i][j - 1].type == Block[i + 1][j - 2].type
					&& j - 2 >= 0) {
				catchprompt(i + 1, j - 2, i, j - 2);
				if(promptnumber < 30) 
				promptnumber++;

			}
			// This extends the pair at its right end: a match at j+2, or diagonally beside column
			// j+1, can be moved into column j+1.
			if (j + 2 < BlockSize && Block[i][j].type == Block[i][j + 2].type) {
				catchprompt(i, j + 2, i, j + 1);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (j + 1 < BlockSize && i - 1 >= 0
					&& Block[i][j].type == Block[i - 1][j + 1].type) {
				catchprompt(i - 1, j + 1, i, j + 1);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (j + 1 < BlockSize && i + 1 < BlockSize
					&& Block[i][j].type == Block[i + 1][j + 1].type) {
				catchprompt(i + 1, j + 1, i, j + 1);
				if(promptnumber < 30) 
				promptnumber++;

			}

		}
		// Gap pattern: columns j-2 and j match with j-1 between them, so a matching block directly
		// above or below column j-1 can be swapped into the gap.
		if (Block[i][j - 2].type == Block[i][j].type) {
			if (j - 3 >= 0 && i + 1 < BlockSize
					&& Block[i][j].type == Block[i + 1][j - 1].type) {
				catchprompt(i, j - 1, i + 1, j - 1);	
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (i - 1 >= 0 && j - 1 >= 0
					&& Block[i][j].type == Block[i - 1][j - 1].type) {
				catchprompt(i, j - 1, i - 1, j - 1);	
				if(promptnumber < 30) 
				promptnumber++;

			}

		}
	}
}

public  void rightforward(int i, int j) {
	if (j + 2 < BlockSize) {
		// This mirrors leftforward to the right. A swap can be found from both ends of a pair, so
		// the same swap may be stored twice and then weighs more in getprompt's random pick.
		if (Block[i][j + 1].type == Block[i][j].type) {
			if (j + 3 < BlockSize) {
				if (Block[i][j + 1].type == Block[i][j + 3].type) {
					catchprompt(i, j + 3, i, j + 2);	
					if(promptnumber < 30) 
					promptnumber++;

				}
			}
			if (j + 2 < BlockSize && i - 1 >= 0
					&& Block[i][j + 1].type == Block[i - 1][j + 2].type) {
				// 下面那个就是提示方块，请用它的编号看提示哈
				catchprompt(i - 1, j + 2, i, j + 2);
				if(promptnumber < 30) 
				promptnumber++;
			}
			if (j + 2 < BlockSize && i + 1 < BlockSize
					&& Block[i][j + 1].type == Block[i + 1][j + 2].type) {
				catchprompt(i + 1, j + 2, i, j + 2);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (j - 2 >= 0 && Block[i][j].type == Block[i][j - 2].type) {
				catchprompt(i, j - 2, i, j - 1);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (j - 1 >= 0 && i - 1 >= 0
					&& Block[i][j].type == Block[i - 1][j - 1].type) {
				catchprompt(i - 1, j - 1, i, j - 1);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (j - 1 >= 0 && i + 1 < BlockSize
					&& Block[i][j].type == Block[i + 1][j - 1].type) {
				catchprompt(i + 1, j - 1, i, j - 1);
				if(promptnumber < 30) 
				promptnumber++;

			}

		}
		if (Block[i][j + 2].type == Block[i][j].type) {
			if (j + 3 < BlockSize && i + 1 < BlockSize
					&& Block[i][j].type == Block[i + 1][j + 1].type) {
				catchprompt(i + 1, j + 1, i, j + 1);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (i - 1 >= 0 && j + 1 < BlockSize
					&& Block[i][j].type == Block[i - 1][j + 1].type) {
				catchprompt(i - 1, j + 1, i, j + 1);
				if(promptnumber < 30) 
				promptnumber++;

			}

		}
	}
}

public  void upforward(int i, int j) {
	// This runs only for a first index of 3 or more, since i-2 must exceed 0.
	if (i - 2 > 0) {
		// This is the vertical counterpart of leftforward: rows i-1 and i match in column j, and
		// the tests look for a third match that can move into row i+1 or row i-2.
		if (Block[i - 1][j].type == Block[i][j].type) {
			if (i + 2 < BlockSize && Block[i][j].type == Block[i + 2][j].type) {
				catchprompt(i + 2, j, i + 1, j);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (j + 1 < BlockSize && i + 1 < BlockSize
					&& Block[i][j].type == Block[i + 1][j + 1].type) {
				catchprompt(i + 1, j + 1, i + 1, j);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (j - 1 >= 0 && i + 1 < BlockSize
					&& Block[i][j].type == Block[i + 1][j - 1].type) {
				catchprompt(i + 1, j - 1, i + 1, j);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (i - 3 >= 0 && Block[i - 1][j].type == Block[i - 3][j].type) {
				catchprompt(i - 3, j, i - 2, j);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (i - 2 >= 0 && j - 1>= 0 && Block[i - 1][j].type == Block[i - 2][j - 1].type) {
				catchprompt(i - 2, j - 1, i - 2, j );
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (j + 1 < BlockSize && i - 2 >= 0 && Block[i - 1][j].type == Block[i - 2][j + 1].type) {
				catchprompt(i - 2, j + 1, i - 2, j );
				if(promptnumber < 30) 
				promptnumber++;

			}
		}
		// Gap pattern in column j: rows i-2 and i match, so a block beside row i-1 can be swapped
		// into it.
		if (Block[i - 2][j].type == Block[i][j].type) {
			if ( i - 1 >= 0 && j + 1 < BlockSize && Block[i][j].type == Block[i - 1][j + 1].type) {
				catchprompt(i - 1, j + 1, i - 1, j);	
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (i - 1 >= 0 && j - 1 >= 0 && Block[i][j].type == Block[i - 1][j - 1].type) {
				catchprompt(i - 1, j - 1, i - 1, j);
				if(promptnumber < 30) 
				promptnumber++;

			}

		}
	}
}

public  void downforward(int i, int j) {
	if (i + 2 < BlockSize) {
		// This mirrors upforward downward: rows i and i+1 match, and a third match is sought that
		// can move into row i-1 or row i+2 of column j.
		if (Block[i + 1][j].type == Block[i][j].type) {
			if (i - 2 >= 0 && Block[i][j].type == Block[i - 2][j].type) {
				catchprompt(i - 2, j, i - 1, j);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (j + 1 < BlockSize && i - 1 >= 0
					&& Block[i][j].type == Block[i - 1][j + 1].type) {
				catchprompt(i - 1, j + 1, i - 1, j);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (j - 1 >= 0 && i - 1 >= 0
					&& Block[i][j].type == Block[i - 1][j - 1].type) {
				catchprompt(i - 1, j - 1, i - 1, j);
				if(promptnumber < 30) 
				promptnumber++;
			}
			if (i + 3 < BlockSize && Block[i + 1][j].type == Block[i + 3][j].type) {
				catchprompt(i + 3, j, i + 2, j);
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (i + 2 < BlockSize && j - 1>= 0 && Block[i + 1][j].type == Block[i + 2][j - 1].type) {
				catchprompt(i + 2, j - 1, i + 2, j );
				if(promptnumber < 30) 
				promptnumber++;
			}
			if (j + 1 < BlockSize && i + 2 < BlockSize && Block[i + 1][j].type == Block[i + 2][j + 1].type) {
				catchprompt(i + 2, j + 1, i + 2, j );
				if(promptnumber < 30) 
				promptnumber++;			}
		}
		if (Block[i + 2][j].type == Block[i][j].type) {
			if ( i + 1 < BlockSize && j + 1 < BlockSize && Block[i][j].type == Block[i + 1][j + 1].type) {
				catchprompt(i + 1, j + 1, i + 1, j);	
				if(promptnumber < 30) 
				promptnumber++;

			}
			if (i + 1 < BlockSize && j - 1 >= 0 && Block[i][j].type == Block[i + 1][j - 1].type) {
				catchprompt(i + 1, j - 1, i + 1, j);
				if(promptnumber < 30) 
				promptnumber++;

			}
		}
	}
}
}
