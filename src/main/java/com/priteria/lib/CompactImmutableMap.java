/*
 * Builds and queries an immutable map whose keys and values share one array, each key at an even
 * index with its value just after it, plus a separate open-addressing table of key positions used
 * for lookup. create checks the entries and fills the table with linear probing. It folds
 * duplicate keys so the later value wins, and compacts the array when duplicates leave gaps. get
 * hashes the key with Hashing.smear and walks the same probe sequence until it meets the key or an
 * empty slot, then reads the value beside the key. The table's element type, byte, short or int,
 * is picked from the table size so each slot is only as wide as the positions it must hold.
 */
package com.priteria.lib;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class CompactImmutableMap extends ImmutableMap {
    /**
     * Shared empty instance with a null table and size zero, so get returns null for every key;
     * create returns it whenever n is 0.
     */
    public static final ImmutableMap EMPTY = new CompactImmutableMap(null, new Object[0], 0);

    // A byte[], short[] or int[] open-addressing table of key positions, or null for up to one entry.
    @CheckForNull
    public final transient Object hashTable;
    /**
     * Key i sits at index 2i and its value at 2i+1; only the first 2 * size slots belong to the
     * map, since create may keep a longer caller array unchanged when it finds no duplicates.
     */
    public final transient Object[] alternatingKeysAndValues;
    /**
     * Count of distinct keys after duplicates are folded.
     */
    public final transient int size;

    @Override
    public final ImmutableValues createValues() {
        // Offset 1 selects the value slots of the shared array, while the key set below uses
        // offset 0 on the same array.
        return new ValueArrayList(this.alternatingKeysAndValues, 1, this.size);
    }

    @Override
    public final ImmutableSet createEntrySet() {
        return new EntryView(this, this.alternatingKeysAndValues, 0, this.size);
    }

    @Override
    public final ImmutableSet createKeySet() {
        return new KeyView(this, new ValueArrayList(this.alternatingKeysAndValues, 0, this.size));
    }

    @Override
    @CheckForNull
    public final Object get(@CheckForNull Object key) {
        // Fields are read into locals once before probing; the labeled blocks found and notFound
        // let each table branch jump straight to returning a value or null.
        Object hashTable = this.hashTable;
        Object[] alternatingKeysAndValues = this.alternatingKeysAndValues;
        int size = this.size;
        Object value;
        found: {
            notFound: {
                // create rejects null keys, so a null key can never match and falls through to
                // null.
                if (key != null) {
                    // A single-entry map is built with no table, so its one key is compared
                    // directly.
                    if (size == 1) {
                        Object onlyKey = Objects.requireNonNull(alternatingKeysAndValues[0]);
                        if (onlyKey.equals(key)) {
                            value = Objects.requireNonNull(alternatingKeysAndValues[1]);
                            break found;
                        }
                    } else if (hashTable != null) {
                        if (hashTable instanceof byte[]) {
                            byte[] table = (byte[]) hashTable;
                            int mask = table.length - 1;
                            // Masking with length - 1 works because every table length is a power
                            // of two; each miss steps to the next slot and wraps around through
                            // the mask.
                            int index = Hashing.smear(key.hashCode());
                            while (true) {
                                index &= mask;
                                int keyIndex = table[index] & 0xff;
                                // 255 is the -1 filler written by create, read unsigned; stored
                                // positions are always even, so it can only mean an empty slot,
                                // and a load of at most 0.7 ensures such a slot exists to stop the
                                // probe.
                                if (keyIndex == 255) {
                                    break notFound;
                                }
                                if (key.equals(alternatingKeysAndValues[keyIndex])) {
                                    // keyIndex is even, so keyIndex ^ 1 equals keyIndex + 1, the
                                    // slot right after the key.
                                    value = alternatingKeysAndValues[keyIndex ^ 1];
                                    break found;
                                }
                                index++;
                            }
                        }
                        if (hashTable instanceof short[]) {
                            short[] table = (short[]) hashTable;
                            int mask = table.length - 1;
                            int index = Hashing.smear(key.hashCode());
                            while (true) {
                                index &= mask;
                                char keyIndex = (char) table[index];
                                if (keyIndex == '\uffff') {
                                    break notFound;
                                }
                                if (key.equals(alternatingKeysAndValues[keyIndex])) {
                                    value = alternatingKeysAndValues[keyIndex ^ 1];
                                    break found;
                                }
                                index++;
                            }
                        }
                        // Only int tables reach this point, because the byte and short loops exit
                        // only through their labeled breaks.
                        int[] table = (int[]) hashTable;
                        int mask = table.length - 1;
                        int index = Hashing.smear(key.hashCode());
                        while (true) {
                            index &= mask;
                            int keyIndex = table[index];
                            // The plain break leaves the probe loop and falls through to value =
                            // null.
                            if (keyIndex == -1) {
                                break;
                            }
                            if (key.equals(alternatingKeysAndValues[keyIndex])) {
                                value = alternatingKeysAndValues[keyIndex ^ 1];
                                break found;
                            }
                            index++;
                        }
                    }
                }
            }
            // Reached on every miss; each found break skips it.
            value = null;
        }
        if (value == null) {
            return null;
        }
        return value;
    }

    /**
     * Builds a map from the first n pairs of the array and may rewrite that array in place; a
     * duplicate key's later value replaces the earlier one, the last such clash is stored in
     * duplicateHolder.duplicateKey, and the resulting size is the count of distinct keys.
     */
    public static CompactImmutableMap create(int n, Object[] alternatingKeysAndValues, DuplicateHolder duplicateHolder) {
        Object[] keysAndValues = alternatingKeysAndValues;
        if (n == 0) {
            return (CompactImmutableMap) EMPTY;
        }
        // Holds the last duplicate entry while building, then the finished table.
        Object hashTable = null;
        // One entry needs no table, because get compares against the lone key directly.
        if (n == 1) {
            Object key = Objects.requireNonNull(alternatingKeysAndValues[0]);
            Object value = Objects.requireNonNull(alternatingKeysAndValues[1]);
            Checks.checkEntryNotNull(key, value);
            return new CompactImmutableMap(null, alternatingKeysAndValues, 1);
        }
        // n must not exceed the number of pairs the array can hold.
        Validation.checkPositionIndex(n, alternatingKeysAndValues.length >> 1, "index");
        int max = Math.max(n, 2);
        // The table size is the smallest power of two, starting from twice highestOneBit(max - 1),
        // that keeps max / tableSize at or below 0.7. For n = 6, highestOneBit(5) = 4 gives 8, and
        // 8 * 0.7 = 5.6 < 6, so the result is 16. At or above about 0.7 * 2^30 the size is capped
        // at 2^30, and 2^30 or more entries are rejected.
        int tableSize = 1073741824;
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1);
            tableSize = highestOneBit + highestOneBit;
            while ((double) tableSize * 0.7 < max) {
                tableSize += tableSize;
            }
        } else if (max >= 1073741824) {
            throw new IllegalArgumentException("collection too large");
        }
        if (n == 1) {
            Object key = Objects.requireNonNull(alternatingKeysAndValues[0]);
            Object value = Objects.requireNonNull(alternatingKeysAndValues[1]);
            Checks.checkEntryNotNull(key, value);
        } else {
            // mask folds any probe index into the power-of-two table.
            int mask = tableSize - 1;
            // A table of 128 slots holds at most 89 entries at load 0.7, so positions stay at or
            // below 176 and fit in an unsigned byte under the 255 filler.
            if (tableSize <= 128) {
                byte[] table = new byte[tableSize];
                // The -1 filler reads back as 255 and marks an empty slot.
                Arrays.fill(table, (byte) -1);
                // entry walks the input pairs and unique counts the distinct keys kept; after a
                // duplicate, unique lags behind entry and later pairs move down to close the gap.
                int entry = 0;
                int unique = 0;
                while (entry < n) {
                    int outIndex = unique + unique;
                    int inIndex = entry + entry;
                    Object key = Objects.requireNonNull(alternatingKeysAndValues[inIndex]);
                    Object value = Objects.requireNonNull(alternatingKeysAndValues[inIndex ^ 1]);
                    Checks.checkEntryNotNull(key, value);
                    int index = Hashing.smear(key.hashCode());
                    while (true) {
                        index &= mask;
                        int previous = table[index] & 0xff;
                        // An empty slot means the key is new, so its output position outIndex is
                        // recorded here.
                        if (previous == 255) {
                            table[index] = (byte) outIndex;
                            // Pairs are out of place only after a duplicate: with keys a, b, a, c
                            // the third pair folds into the first, so c moves from slots 6-7 to
                            // 4-5.
                            if (unique < entry) {
                                alternatingKeysAndValues[outIndex] = key;
                                alternatingKeysAndValues[outIndex ^ 1] = value;
                            }
                            unique++;
                        } else {
                            // A different key holds this slot, so the probe moves to the next one.
                            if (!key.equals(alternatingKeysAndValues[previous])) {
                                index++;
                                continue;
                            }
                            // For the same key, the later value overwrites the stored one and a
                            // DuplicateKeyEntry records the key, the new value and the replaced
                            // value; only the most recent record is kept in hashTable.
                            int valueIndex = previous ^ 1;
                            DuplicateKeyEntry duplicateKeyEntry = new DuplicateKeyEntry(key, value, Objects.requireNonNull(alternatingKeysAndValues[valueIndex]));
                            alternatingKeysAndValues[valueIndex] = value;
                            hashTable = duplicateKeyEntry;
                        }
                        // Both the new-key path and the duplicate path end here and move to the
                        // next input pair.
                        entry++;
                        break;
                    }
                }
                // With no duplicates the table is final; otherwise the table, the distinct count
                // and the last duplicate travel together in an Object[] that is unpacked below.
                if (unique == n) {
                    hashTable = table;
                } else {
                    hashTable = new Object[]{table, unique, hashTable};
                }
            } else if (tableSize <= 32768) {
                short[] table = new short[tableSize];
                Arrays.fill(table, (short) -1);
                int entry = 0;
                int unique = 0;
                while (entry < n) {
                    int outIndex = unique + unique;
                    int inIndex = entry + entry;
                    Object key = Objects.requireNonNull(alternatingKeysAndValues[inIndex]);
                    Object value = Objects.requireNonNull(alternatingKeysAndValues[inIndex ^ 1]);
                    Checks.checkEntryNotNull(key, value);
                    int index = Hashing.smear(key.hashCode());
                    while (true) {
                        index &= mask;
                        char previous = (char) table[index];
                        if (previous == '\uffff') {
                            table[index] = (short) outIndex;
                            if (unique < entry) {
                                alternatingKeysAndValues[outIndex] = key;
                                alternatingKeysAndValues[outIndex ^ 1] = value;
                            }
                            unique++;
                        } else {
                            if (!key.equals(alternatingKeysAndValues[previous])) {
                                index++;
                                continue;
                            }
                            int valueIndex = previous ^ 1;
                            DuplicateKeyEntry duplicateKeyEntry = new DuplicateKeyEntry(key, value, Objects.requireNonNull(alternatingKeysAndValues[valueIndex]));
                            alternatingKeysAndValues[valueIndex] = value;
                            hashTable = duplicateKeyEntry;
                        }
                        entry++;
                        break;
                    }
                }
                if (unique != n) {
                    hashTable = new Object[]{table, unique, hashTable};
                } else {
                    hashTable = table;
                }
            } else {
                // Larger tables use int slots with -1 as the filler; otherwise the loop matches
                // the byte and short versions.
                int[] table = new int[tableSize];
                Arrays.fill(table, -1);
                int entry = 0;
                int unique = 0;
                while (entry < n) {
                    int outIndex = unique + unique;
                    int inIndex = entry + entry;
                    Object key = Objects.requireNonNull(alternatingKeysAndValues[inIndex]);
                    Object value = Objects.requireNonNull(alternatingKeysAndValues[inIndex ^ 1]);
                    Checks.checkEntryNotNull(key, value);
                    int index = Hashing.smear(key.hashCode());
                    while (true) {
                        index &= mask;
                        int previous = table[index];
                        if (previous == -1) {
                            table[index] = outIndex;
                            if (unique < entry) {
                                alternatingKeysAndValues[outIndex] = key;
                                alternatingKeysAndValues[outIndex ^ 1] = value;
                            }
                            unique++;
                        } else {
                            if (!key.equals(alternatingKeysAndValues[previous])) {
                                index++;
                                continue;
                            }
                            int valueIndex = previous ^ 1;
                            DuplicateKeyEntry duplicateKeyEntry = new DuplicateKeyEntry(key, value, Objects.requireNonNull(alternatingKeysAndValues[valueIndex]));
                            alternatingKeysAndValues[valueIndex] = value;
                            hashTable = duplicateKeyEntry;
                        }
                        entry++;
                        break;
                    }
                }
                if (unique != n) {
                    hashTable = new Object[]{table, unique, hashTable};
                } else {
                    hashTable = table;
                }
            }
        }
        // Duplicates were found: unpack table, unique count and last duplicate, then trim the array.
        if (hashTable instanceof Object[]) {
            Object[] tableSizeAndDuplicate = (Object[]) hashTable;
            duplicateHolder.duplicateKey = (DuplicateKeyEntry) tableSizeAndDuplicate[2];
            hashTable = tableSizeAndDuplicate[0];
            n = (Integer) tableSizeAndDuplicate[1];
            // Copying to 2 * unique slots drops the stale tail left by compaction, so for a, b, a,
            // c it keeps 6 of the 8 slots.
            keysAndValues = Arrays.copyOf(alternatingKeysAndValues, n + n);
        }
        // With no duplicates the caller's array is used as is, and it may be longer than 2 * n.
        return new CompactImmutableMap(hashTable, keysAndValues, n);
    }

    public CompactImmutableMap(@CheckForNull Object hashTable, Object[] alternatingKeysAndValues, int size) {
        this.hashTable = hashTable;
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.size = size;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
