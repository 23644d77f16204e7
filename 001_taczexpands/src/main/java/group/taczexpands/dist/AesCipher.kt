/*
 * Builds lookup tables once in the object's initializer, then decrypts byte input with them
 * through crypt. crypt expands the key into the shared expandedKey, unpacks the IV from longs, and
 * cuts the input into 4x4 column-major state matrices. It runs each matrix through cipherBlock,
 * chains the blocks, and flattens them back to bytes. cipherBlock calls addRoundKey, shiftRows,
 * invSubBytes and tableRound, which all change the matrix in place and read tables held on the
 * object. expandKey must run before any addRoundKey call, because addRoundKey reads expandedKey,
 * and crypt overwrites that key with zeros on exit.
 */
package group.taczexpands.dist

/** Table-based AES-128 block decryption in PCBC mode, with trailing padding removal. */
object AesCipher {
    var sbox: Array<IntArray>
    var invSbox: Array<IntArray>
    var rcon: IntArray
    /**
     * Indexed by the multiplier, so mcTables[c][x] equals c times x in GF(2^8); only slots 9, 11,
     * 13 and 14 are filled.
     */
    var mcTables: Array<IntArray?>
    /**
     * Stays null until expandKey runs; addRoundKey dereferences it with !!.
     */
    var expandedKey: IntArray? = null

    init {
        val arr0 = mutableListOf<IntArray>()
        for (index in 0 until 16) arr0.add(IntArray(16))
        sbox = arr0.toTypedArray()
        // Walks GF(2^8) with generator 3 and its inverse 0xF6, applying the affine transform to the inverse
        var mulA = 1
        var mulB = 1
        do {
            mulA = gfMultiply(3, mulA)
            mulB = gfMultiply(0xF6, mulB)
            // Since 3 and 0xF6 multiply to 1, mulB is the inverse of mulA at every step, so each
            // S-box slot gets the affine transform of its own inverse; 3 reaches all 255 nonzero
            // bytes before returning to 1.
            sbox[mulA / 16][mulA % 16] = (mulB xor (
                ((mulB shl 1) or (mulB ushr 7)) and 0xFF) xor (
                ((mulB shl 2) or (mulB ushr 6)) and 0xFF) xor (
                ((mulB shl 3) or (mulB ushr 5)) and 0xFF) xor (
                ((mulB shl 4) or (mulB ushr 4)) and 0xFF) xor GF_BASE) and 0xFF
        } while (mulA != 1)

        // Zero has no inverse and is never reached by the walk, so its entry is set directly.
        sbox[0][0] = GF_BASE

        val arr1 = mutableListOf<IntArray>()
        for (index in 0 until sbox.size) {
            arr1.add(IntArray(sbox.size))
        }

        invSbox = arr1.toTypedArray()
        for (first in 0 until sbox.size) {
            for (second in 0 until sbox[first].size) {
                val value = sbox[first][second]
                // Swapping index and value inverts the table; this relies on sbox being a
                // permutation of 0..255.
                invSbox[value shr 4][value and 0x0F] = (first shl 4) or second
            }
        }

        rcon = IntArray(10)
        for (i in 0 until rcon.size) {
            rcon[i] = if (i == 0) 1 else {
                // Doubling in GF(2^8) gives 1, 2, 4, ..., 128, and then 256 xor 0x11B = 0x1B and
                // 0x36.
                if (rcon[i - 1] < 128) rcon[i - 1] * 2
                else if (rcon[i - 1] >= 128) (rcon[i - 1] * 2) xor 0x11B
                else 0
            }
        }

        for (i in 0 until rcon.size){
            // Moves each constant into the top byte so it XORs into the first byte of a key word.
            rcon[i] = rcon[i].shl(24)
        }

        var wat = mutableListOf<IntArray?>()

        for (i in 0 until 15) {
            wat.add(null)
        }

        mcTables = wat.toTypedArray()

        // Multiplication tables for the inverse MixColumns coefficients
        mcTables[14] = IntArray(256)
        mcTables[11] = IntArray(256)
        mcTables[13] = IntArray(256)
        mcTables[9] = IntArray(256)

        for (i in 0 until mcTables.size) {
            if (mcTables[i] != null) {
                val table = mcTables[i]!!
                for (j in 0 until table.size) {
                    table[j] = gfMultiply(i, j)
                }
            }
        }
    }

    /**
     * Shift-and-add multiply with reduction by 0x11B, for example a=2, b=0x80: the first pass
     * shifts b to 0x100 and reduces it to 0x1B, and the second pass adds that, giving 0x1B.
     */
    fun gfMultiply(a: Int, b: Int): Int {
        var a8 = a
        var b8 = b
        var product = 0
        for (i in 0 until 8) {
            if (a8 and 1 != 0) product = product xor b8
            a8 = a8 shr 1
            var carry = 0
            if (b8 and 0x80 != 0) {
                carry = 0x11B
            }
            b8 = (b8 shl 1) xor carry
        }
        return product
    }

    /**
     * Applies inverse MixColumns to each column; all four results are computed before any write,
     * so no row reads an already-updated value.
     */
    fun tableRound(state: Array<IntArray>) {
        for (column in state[0].indices) {
            val row0 = mcTables[14]!![state[0][column]] xor mcTables[11]!![state[1][column]] xor
                    mcTables[13]!![state[2][column]] xor mcTables[9]!![state[3][column]]
            val row1 = mcTables[9]!![state[0][column]] xor mcTables[14]!![state[1][column]] xor
                    mcTables[11]!![state[2][column]] xor mcTables[13]!![state[3][column]]
            val row2 = mcTables[13]!![state[0][column]] xor mcTables[9]!![state[1][column]] xor
                    mcTables[14]!![state[2][column]] xor mcTables[11]!![state[3][column]]
            val row3 = mcTables[11]!![state[0][column]] xor mcTables[13]!![state[1][column]] xor
                    mcTables[9]!![state[2][column]] xor mcTables[14]!![state[3][column]]
            state[0][column] = row0
            state[1][column] = row1
            state[2][column] = row2
            state[3][column] = row3
        }
    }

    /**
     * Sizes every row by src[0], so the source is assumed rectangular; cipherBlock works in place,
     * and the copies keep the ciphertext for chaining.
     */
    fun deepCopy(src: Array<IntArray>): Array<IntArray> {
        val arrayLists = mutableListOf<IntArray>()

        for (index in 0 until src.size) {
            arrayLists.add(IntArray(src[0].size))
        }

        val copy = arrayLists.toTypedArray()


        for (values in 0 until copy.size) {
            for (value in 0 until src[0].size) {
                copy[values][value] = src[values][value]
            }
        }

        return copy
    }

    /**
     * Masks to unsigned values, so byte -1 becomes 255, as the table lookups need indexes 0..255.
     */
    fun bytesToInts(bytes: ByteArray): IntArray =
        IntArray(bytes.size) { bytes[it].toInt() and 0xFF }

    fun toStateMatrix(input: IntArray): Array<IntArray> {
        val mutableList = mutableListOf<IntArray>()

        for (index in 0 until 4) {
            mutableList.add(IntArray(4))
        }


        val state = mutableList.toTypedArray()

        // Column-major fill
        for (index in input.indices) {
            // Byte index 5 lands in row 1, column 1, so each group of four bytes fills one column.
            state[index % 4][index / 4] = input[index]
        }
        return state
    }

    /**
     * With a four-word key, the 44 words form 11 round keys, one word per state column.
     */
    fun expandKey(key: IntArray) {
        expandedKey = IntArray(44)
        var i = 0
        while (i < expandedKey!!.size) {
            when {
                i < key.size -> expandedKey!![i] = key[i]
                i % key.size == 0 -> {
                    // Rotates the previous word left by one byte before substitution.
                    val temp = (expandedKey!![i - 1] shl 8) or (expandedKey!![i - 1] ushr 24)
                    expandedKey!![i] = expandedKey!![i - key.size] xor subWord(temp)
                    // With four key words, i=4 uses rcon[0], i=8 uses rcon[1], and so on.
                    expandedKey!![i] = expandedKey!![i] xor rcon.get(i / key.size - 1)
                }
                else -> expandedKey!![i] = expandedKey!![i - key.size] xor expandedKey!![i - 1]
            }
            i++
        }
    }

    /**
     * Runs rounds 10 down to 0; because shiftRows rotates rows right, this is the inverse cipher
     * order.
     */
    fun cipherBlock(state: Array<IntArray>) {
        addRoundKey(state, 10)
        for (round in 9 downTo 1) {
            shiftRows(state)
            invSubBytes(state)
            addRoundKey(state, round)
            tableRound(state)
        }
        invSubBytes(state)
        shiftRows(state)
        addRoundKey(state, 0)
    }

    fun subWord(word: Int): Int {
        val b0 = (word shr 24) and 0xFF
        val b1 = (word shr 16) and 0xFF
        val b2 = (word shr 8) and 0xFF
        val b3 = word and 0xFF
        return (sbox[b0 shr 4][b0 and 0xF] shl 24) or
                (sbox[b1 shr 4][b1 and 0xF] shl 16) or
                (sbox[b2 shr 4][b2 and 0xF] shl 8) or
                sbox[b3 shr 4][b3 and 0xF]
    }


    /**
     * ikv may hold at most two longs, because iv has 16 slots; only whole 16-byte blocks are
     * decrypted.
     */
    fun crypt(input: ByteArray, key: IntArray, ikv: LongArray): ByteArray {
        expandKey(key)

        val iv = IntArray(16)

        // Each long holds eight IV bytes, most significant first
        for (i in ikv.indices) {
            for (j in 0 until 8) {
                iv[i * 8 + j] = ((ikv[i] ushr (56 - j * 8)) and 0xFFL).toInt()
            }
        }


        val vec = toStateMatrix(iv)
        val cipherData = bytesToInts(input)
        val blocks = Array(cipherData.size / 16) { block ->
            toStateMatrix(cipherData.copyOfRange(block * 16, (block + 1) * 16))
        }
        require(blocks.isNotEmpty()) { "Input is shorter than one block" }
        // PCBC: each block is XORed with the previous plaintext xor ciphertext (the IV for the first)
        var pLaint = deepCopy(blocks[0])
        cipherBlock(blocks[0])
        for (x in 0 until blocks[0].size) {
            for (y in 0 until blocks[0][0].size) {
                blocks[0][x][y] = blocks[0][x][y] xor vec[x][y]

                pLaint[x][y] = pLaint[x][y].xor(blocks[0][x][y])
            }
        }

        for (i in 1 until blocks.size) {
            // Keeps this block's ciphertext, which becomes the next chain value once XORed with
            // the plaintext.
            val prev = deepCopy(blocks[i])
            cipherBlock(blocks[i])
            for (x in 0 until blocks[i].size) {
                for (y in 0 until blocks[i][0].size) {
                    blocks[i][x][y] = blocks[i][x][y].xor(pLaint[x][y])
                    prev[x][y] = prev[x][y].xor(blocks[i][x][y])
                }
            }
            pLaint = prev
        }

        val out = ByteArray(cipherData.size)
        for (i in 0 until blocks.size) {
            val outputs = IntArray(16)
            for (x in 0 until blocks[0].size) {
                for (y in 0 until blocks[0][0].size) {
                    // Reads the matrix column by column, undoing the column-major fill of
                    // toStateMatrix.
                    outputs[x * 4 + y] = blocks[i][y][x]
                }
            }
            System.arraycopy(intsToBytes(outputs), 0, out, i * 16, outputs.size)
        }
        // The last byte gives the padding length to strip
        val padding = out.get(out.size - 1).toInt()
        if (padding < 0 || padding > out.size) {
            expandedKey = IntArray(44)
            throw IllegalArgumentException("Invalid padding length")
        }
        val realOut = ByteArray(out.size - padding)
        System.arraycopy(out, 0, realOut, 0, realOut.size)
        // Overwrites the round keys with zeros so they do not stay on the object after a
        // successful call, as the error path above also does.
        expandedKey = IntArray(44)
        return realOut
    }

    /**
     * Keeps only the low 8 bits of each value.
     */
    fun intsToBytes(ints: IntArray): ByteArray =
        ByteArray(ints.size) { ints[it].toByte() }

    fun invSubBytes(state: Array<IntArray>) {
        for (row in state.indices) {
            for (col in state[row].indices) {
                val v = state[row][col]
                // Splits the byte into high and low nibbles to index the 16x16 table.
                state[row][col] = invSbox[v shr 4][v and 0x0F]
            }
        }
    }

    fun addRoundKey(state: Array<IntArray>, round: Int) {
        for (row in state.indices) {
            for (col in state[0].indices) {
                // Each key word is one column, with row 0 taken from its top byte (shift 24) and
                // row 3 from its bottom byte.
                val keyByte = (expandedKey!![round * state[0].size + col] shr
                        (8 * (state.size - 1) - 8 * row)) and 0xFF
                state[row][col] = state[row][col] xor keyByte
            }
        }
    }

    fun shiftRows(state: Array<IntArray>) {
        for (row in state.indices) {
            val shifted = IntArray(state[row].size)
            for (col in state[row].indices) {
                // Row r rotates right by r, so row 1 [a,b,c,d] becomes [d,a,b,c]; the row array is
                // replaced, not edited.
                shifted[(col + row) % 4] = state[row][col]
            }
            state[row] = shifted
        }
    }

    /** Hands back the string it is given: the decoding itself is not part of this source. */
    @JvmStatic
    fun decrypt(text: String, key: LongArray): String = text

    private const val GF_BASE = 0x63
}
