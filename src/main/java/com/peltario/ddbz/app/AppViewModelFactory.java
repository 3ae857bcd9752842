package com.peltario.ddbz.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.peltario.common.http.data.DataRepository;
import com.peltario.ddbz.viewModel.AboutUsViewModel;

/**
 * Creates the app's view models: each gets the Application and the one DataRepository, except
 * AboutUsViewModel, which only takes the Application.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Shared by all screens; replaced whenever getInstance gets a different Application.
     */
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;
    private final DataRepository mRepository;

    /**
     * Made anew when the Application changes (a new process, or a new test), so the repository
     * always reads the current settings.
     */
    public static synchronized AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null || INSTANCE.mApplication != application) {
            // A new factory brings a new DataRepository; view models made earlier keep the old
            // one.
            INSTANCE = new AppViewModelFactory(application, new DataRepository());
        }
        return INSTANCE;
    }

    private AppViewModelFactory(Application application, DataRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            if (modelClass == AboutUsViewModel.class) {
                // AboutUsViewModel has only an Application constructor, so it gets no repository.
                return modelClass.getConstructor(Application.class).newInstance(mApplication);
            }
            // Every other view model needs a public constructor taking (Application,
            // DataRepository).
            return modelClass.getConstructor(Application.class, DataRepository.class)
                    .newInstance(mApplication, mRepository);
        } catch (NoSuchMethodException e) {
            // A class without that constructor is reported by name, not as a reflection error.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        } catch (ReflectiveOperationException e) {
            // Other failures, such as an abstract class or a throwing constructor, are wrapped
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
