/*
 * Kinds of effect as enum constants; Pop is the only one.
 */
package de.dravelix.jumba.effects;

public enum Effects {
	Pop
}
