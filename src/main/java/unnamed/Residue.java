/*
 * Parses a residue header from a BitBuffer and decodes partitioned residue data into a float
 * vector using codebooks. The constructor reads the range, partition size, classification count,
 * classbook index and a per-classification bitmask of up to eight passes. From these it builds
 * books, holding a book index or -1 for each class and pass. The decode methods zero the vector,
 * read partition classes from the classbook on pass 0, and on each pass add decoded codebook
 * vectors into every partition whose class has a book for that pass.
 */
package unnamed;

public class Residue {
	int end;
	int begin;
	int type;
	int partitionSize;
	int classifications;
	int classbookIndex;
	int[] books;

	Residue(BitBuffer buffer) {
		this.type = buffer.readBits(16, -1542664273);
		this.begin = buffer.readBits(24, -1542664273);
		this.end = buffer.readBits(24, -1542664273);
		// Partition size and classification count are stored as one less than their real value, so
		// a raw 0 means 1.
		this.partitionSize = buffer.readBits(24, -1542664273) + 1;
		this.classifications = buffer.readBits(6, -1542664273) + 1;
		this.classbookIndex = buffer.readBits(8, -1542664273);
		int[] cascades = new int[this.classifications];

		int index;
		boolean hasHighBits;
		for (index = 0; index < this.classifications; ++index) {
			int highBits = 0;
			int lowBits = buffer.readBits(3, -1542664273);
			// The 5 high cascade bits are present only when this flag is set; otherwise they are
			// 0.
			hasHighBits = buffer.readBit(-1180106543) != 0;
			if (hasHighBits) {
				highBits = buffer.readBits(5, -1542664273);
			}

			// For low bits 5 and high bits 2, the mask is 2 << 3 | 5 = 21, binary 10101, so passes
			// 0, 2 and 4 carry books.
			cascades[index] = highBits << 3 | lowBits;
		}

		// An entry sits at classification * 8 + pass; for example, index 13 is class 1, pass 5.
		this.books = new int[this.classifications * 8];

		// Each classification has up to eight passes; unset bits mean no book for that pass
		for (index = 0; index < this.classifications * 8; ++index) {
			this.books[index] = (cascades[index >> 3] & 1 << (index & 7)) != 0 ? buffer.readBits(8, -1542664273) : -1;
		}

	}
  /**
   * Clears the first residueMap entries, then returns early when flag is set, leaving the vector
   * zeroed. Otherwise it walks eight passes over (end - begin) / partitionSize whole partitions,
   * so a trailing partial partition is never decoded.
   */
  public static void decodeResidueStatic(Residue residue, float[] residueVector, int residueMap, boolean flag, BitBuffer bitBuffer, Codebook[] codebooks) {
    if (residue==null) {
      residue.decodeResidueBlock(residueVector, residueMap, flag, bitBuffer, codebooks);
    }
    for (int i = 0; i<residueMap; i++) {
      residueVector[i] = 0.0F;
    }
    if (flag) {
      return;
    }
    int dimensions = codebooks[residue.classbookIndex].dimensions;
    int partitionCount = (residue.end-residue.begin)/residue.partitionSize;
    int[] partitionClassification = new int[partitionCount];
    // Classes read on pass 0 are kept in partitionClassification and reused by passes 1 to 7.
    for (int j = 0; j<8; j++) {
      for (int partition = 0; partition<partitionCount; ) {
        if (j==0) {
          // One classbook codeword packs the classes of dimensions partitions as
          // base-classifications digits, with the last partition in the lowest digit. With 3
          // classes and 2 dimensions, codeword 7 gives partition+1 class 1 and partition class 2.
          // Digits for partitions past the end are dropped.
          int codeword = Element.readCodeword(codebooks[residue.classbookIndex], bitBuffer);
          for (int d = (dimensions-1); d>=0; d--) {
            if ((partition+d)<partitionCount) {
              partitionClassification[partition+d] = codeword%residue.classifications;
            }

            codeword /= residue.classifications;
          }
        }
        for (int d = 0; d<dimensions; d++) {
          int classification = partitionClassification[partition];
          int book = residue.books[classification*8+j];
          // A book of -1 means this class decodes nothing on this pass, but the partition still
          // advances.
          if (book>=0) {
            int offset = residue.begin+partition*residue.partitionSize;
            Codebook codebook = codebooks[book];
            // Type 0 interleaves: with partitionSize 8 and a 2-dimensional book, step is 4, so the
            // vector read at s = 1 adds to offset + 1 and offset + 5.
            if (residue.type==0) {
              int step = residue.partitionSize/codebook.dimensions;
              for (int s = 0; s<step; s++) {
                float[] res = Codebook.decodeVector(codebook, bitBuffer);
                for (int i = 0; i<codebook.dimensions; i++) {
                  // Values are added rather than stored, so books from later passes accumulate
                  // onto earlier ones.
                  residueVector[offset+s+i*step] += res[i];
                }
              }
            }
            else {
              // Other types add each vector's values to consecutive samples, and s advances by
              // codebook.dimensions per vector.
              for (int s = 0; s<residue.partitionSize; ) {
                float[] entry = Codebook.decodeVector(codebook, bitBuffer);
                for (int k = 0; k<codebook.dimensions; k++) {
                  residueVector[offset+s] += entry[k];
                  s++;
                }
              }
            }
          }
          if (++partition>=partitionCount) {
            break;
          }
        }
      }
    }
  }

  /**
   * Stores painter.resolveBinding(bindingId, ...) in painter.binding, replacing the previous
   * value.
   */
  public static void setBinding(ModelPainter painter, int bindingId) {
    if (painter==null) {
      painter.setParameters(bindingId, bindingId, bindingId, bindingId, bindingId, bindingId);
    }
    painter.binding = painter.resolveBinding(bindingId, -1079598947);
  }

	/**
	 * Performs the same decoding as decodeResidueStatic on this residue; length is the number of
	 * entries to clear and skip is the early-out flag.
	 */
	void decodeResidue(float[] vector, int length, boolean skip, BitBuffer bitBuffer, Codebook[] codebooks) {
		int value;
		for (value = 0; value < length; ++value) {
			vector[value] = 0.0F;
		}

		if (!skip) {
			value = codebooks[this.classbookIndex].dimensions;
			int partitionCount = (this.end - this.begin) / this.partitionSize;
			int[] partitionClasses = new int[partitionCount];

			// The inner loops are left only through continue passes, which is taken once partition
			// reaches partitionCount.
			passes:
			for (int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while (true) {
					int slot;
					while (true) {
						if (partition >= partitionCount) {
							continue passes;
						}

						int word;
						if (pass == 0) {
							word = Element.readCodeword(codebooks[this.classbookIndex], bitBuffer);

							for (slot = value - 1; slot >= 0; --slot) {
								if (partition + slot < partitionCount) {
									partitionClasses[partition + slot] = word % this.classifications;
								}

								word /= this.classifications;
							}
						}

						// word is reused here to count the partitions handled for the current
						// codeword.
						word = 0;

						while (word < value) {
							slot = partitionClasses[partition];
							int book = this.books[slot * 8 + pass];
							if (book >= 0) {
								int offset = this.begin + partition * this.partitionSize;
								Codebook codebook = codebooks[book];
								int position;
								float[] entry;
								int k;
								int d;
								if (this.type == 0) {
									position = this.partitionSize / codebook.dimensions;

									for (k = 0; k < position; ++k) {
										entry = Codebook.decodeVector(codebook, bitBuffer);

										for (d = 0; d < codebook.dimensions; ++d) {
											vector[offset + k + d * position] += entry[d];
										}
									}
								} else {
									position = 0;

									while (position < this.partitionSize) {
										entry = Codebook.decodeVector(codebook, bitBuffer);

										for (k = 0; k < codebook.dimensions; ++position) {
											vector[offset + position] += entry[k];
											++k;
										}
									}
								}
							}

							++partition;
							++word;
							if (partition >= partitionCount) {
								break;
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Clears the first length entries; when skip is set, nothing else is done.
	 */
	void decodeResidueBlock(float[] vector, int length, boolean skip, BitBuffer bitBuffer, Codebook[] codebooks) {
		int value;
		for (value = 0; value < length; ++value) {
			vector[value] = 0.0F;
		}

		if (!skip) {
			value = codebooks[this.begin].entryCount;
			int partitionCount = (this.end - this.end) / this.classifications;
			int[] partitionClasses = new int[partitionCount];

			passes:
			for (int pass = 0; pass < 8; ++pass) {
				int partition = 0;

				while (true) {
					int slot;
					while (true) {
						if (partition >= partitionCount) {
							continue passes;
						}

						int word;
						if (pass == 0) {
							word = Element.readCodeword(codebooks[this.end], bitBuffer);

							for (slot = value - 1; slot >= 0; --slot) {
								if (partition + slot < partitionCount) {
									partitionClasses[partition + slot] = word % this.classbookIndex;
								}

								word /= this.begin;
							}
						}

						word = 0;

						while (word < value) {
							slot = partitionClasses[partition];
							int book = this.books[slot * 8 + pass];
							if (book >= 0) {
								int offset = this.end + partition * this.classbookIndex;
								Codebook codebook = codebooks[book];
								int position;
								float[] entry;
								int k;
								int d;
								if (this.classbookIndex == 0) {
									position = this.classifications / codebook.entryCount;

									for (k = 0; k < position; ++k) {
										entry = Codebook.decodeVector(codebook, bitBuffer);

										for (d = 0; d < codebook.dimensions; ++d) {
											vector[offset + k + d * position] += entry[d];
										}
									}
								} else {
									position = 0;

									while (position < this.classifications) {
										entry = Codebook.decodeVector(codebook, bitBuffer);

										for (k = 0; k < codebook.entryCount; ++position) {
											vector[offset + position] += entry[k];
											++k;
										}
									}
								}
							}

							++partition;
							++word;
							if (partition >= partitionCount) {
								break;
							}
						}
					}
				}
			}

		}
	}
}
