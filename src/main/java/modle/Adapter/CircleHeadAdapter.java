package modle.Adapter;

/**
 * The likers' heads of a post: CircleDetailActivity declares one and shows the likers by name instead, so only the
 * type is needed.
 */
public class CircleHeadAdapter {
}
