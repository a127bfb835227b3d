// Stands in for FastAdapter's IAdapter (com.mikepenz.fastadapter) under its short name hm.c_2: an
// adapter of list rows, as a row click listener receives it.
package hm

interface c_2
