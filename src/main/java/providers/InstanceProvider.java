package providers;

public interface InstanceProvider<T> {
    T get();
}
