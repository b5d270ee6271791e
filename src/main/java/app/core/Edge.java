package app.core;

/**
 * A directed edge between two points of a mesh. Two edges are equal when they have the same
 * start and the same end, so an edge and its reverse differ.
 */
public class Edge {
    public final Vector2 start;
    public final Vector2 end;

    public Edge(Vector2 start, Vector2 end) {
        this.start = start;
        this.end = end;
    }

    public Edge reverse() {
        return new Edge(end, start);
    }

    @Override
    public int hashCode() {
        return 31 * (start != null ? start.hashCode() : 0) + (end != null ? end.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Edge)) {
            return false;
        }
        Edge other = (Edge) obj;
        return (start == null ? other.start == null : start.equals(other.start))
                && (end == null ? other.end == null : end.equals(other.end));
    }

    @Override
    public String toString() {
        return start + "->" + end;
    }
}
