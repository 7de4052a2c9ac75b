/*
 * The order of these constants matters: each ordinal matches its position in RequestTask.presets,
 * so inserting or reordering constants breaks that match.
 */
package unnamed;

/**
 * The 28 values RequestTask.presets lists, in that order.
 */
public enum Opcode {
	first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth, fourteenth,
	fifteenth, sixteenth, seventeenth, eighteenth, nineteenth, twentieth, twentyFirst, twentySecond, twentyThird,
	twentyFourth, twentyFifth, twentySixth, twentySeventh, twentyEighth
}
