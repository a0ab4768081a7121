package injector;

/** dagger.MembersInjector under the name the generated injectors implement. */
public interface MembersInjector<T> extends dagger.MembersInjector<T> {
}
