package core;

/** Marker type of the app's services; it declares no members. */
public interface BaseService {
}
