package com.vp.moes.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, all sharing the identity scope type given at construction. Create it
 * through DaoMaster.newSession, whose daoConfigMap contains every DAO class.
 */
public class DaoSession extends AbstractDaoSession {
    
    private final DaoConfig greenCommonGameDaoConfig;
    private final DaoConfig greenGalleryReadDaoConfig;
    private final DaoConfig greenHandicapMatchIdDaoConfig;
    private final DaoConfig greenNewsDaoConfig;
    private final DaoConfig greenNewsReadDaoConfig;
    private final DaoConfig greenOfferIdsDaoConfig;
    private final DaoConfig greenSearchHistoryDaoConfig;
    private final DaoConfig greenSearchItemDaoConfig;
    private final DaoConfig greenSearchTopicHistoryDaoConfig;
    private final DaoConfig greenSecurityTokenDaoConfig;
    private final DaoConfig greenTrackerReportDaoConfig;
    private final DaoConfig greenVersionDaoConfig;
    private final DaoConfig greenVideoReadDaoConfig;
    private final DaoConfig greenVideoUrlCacheBeanDaoConfig;
    
    private final GreenCommonGameDao greenCommonGameDao;
    private final GreenGalleryReadDao greenGalleryReadDao;
    private final GreenHandicapMatchIdDao greenHandicapMatchIdDao;
    private final GreenNewsDao greenNewsDao;
    private final GreenNewsReadDao greenNewsReadDao;
    private final GreenOfferIdsDao greenOfferIdsDao;
    private final GreenSearchHistoryDao greenSearchHistoryDao;
    private final GreenSearchItemDao greenSearchItemDao;
    private final GreenSearchTopicHistoryDao greenSearchTopicHistoryDao;
    private final GreenSecurityTokenDao greenSecurityTokenDao;
    private final GreenTrackerReportDao greenTrackerReportDao;
    private final GreenVersionDao greenVersionDao;
    private final GreenVideoReadDao greenVideoReadDao;
    private final GreenVideoUrlCacheBeanDao greenVideoUrlCacheBeanDao;
    
    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        
        // Map.get returns null for a DAO class missing from daoConfigMap, which would fail here
        // with a NullPointerException. Registration in DaoMaster is therefore required for every
        // entry.
        greenCommonGameDaoConfig = daoConfigMap.get(GreenCommonGameDao.class).clone();
        // The identity scope must be set before the DAO is constructed from this config below.
        greenCommonGameDaoConfig.initIdentityScope(identityScopeType);
        
        greenGalleryReadDaoConfig = daoConfigMap.get(GreenGalleryReadDao.class).clone();
        greenGalleryReadDaoConfig.initIdentityScope(identityScopeType);
        
        greenHandicapMatchIdDaoConfig = daoConfigMap.get(GreenHandicapMatchIdDao.class).clone();
        greenHandicapMatchIdDaoConfig.initIdentityScope(identityScopeType);
        
        greenNewsDaoConfig = daoConfigMap.get(GreenNewsDao.class).clone();
        greenNewsDaoConfig.initIdentityScope(identityScopeType);
        
        greenNewsReadDaoConfig = daoConfigMap.get(GreenNewsReadDao.class).clone();
        greenNewsReadDaoConfig.initIdentityScope(identityScopeType);
        
        greenOfferIdsDaoConfig = daoConfigMap.get(GreenOfferIdsDao.class).clone();
        greenOfferIdsDaoConfig.initIdentityScope(identityScopeType);
        
        greenSearchHistoryDaoConfig = daoConfigMap.get(GreenSearchHistoryDao.class).clone();
        greenSearchHistoryDaoConfig.initIdentityScope(identityScopeType);
        
        greenSearchItemDaoConfig = daoConfigMap.get(GreenSearchItemDao.class).clone();
        greenSearchItemDaoConfig.initIdentityScope(identityScopeType);
        
        greenSearchTopicHistoryDaoConfig = daoConfigMap.get(GreenSearchTopicHistoryDao.class).clone();
        greenSearchTopicHistoryDaoConfig.initIdentityScope(identityScopeType);
        
        greenSecurityTokenDaoConfig = daoConfigMap.get(GreenSecurityTokenDao.class).clone();
        greenSecurityTokenDaoConfig.initIdentityScope(identityScopeType);
        
        greenTrackerReportDaoConfig = daoConfigMap.get(GreenTrackerReportDao.class).clone();
        greenTrackerReportDaoConfig.initIdentityScope(identityScopeType);
        
        greenVersionDaoConfig = daoConfigMap.get(GreenVersionDao.class).clone();
        greenVersionDaoConfig.initIdentityScope(identityScopeType);
        
        greenVideoReadDaoConfig = daoConfigMap.get(GreenVideoReadDao.class).clone();
        greenVideoReadDaoConfig.initIdentityScope(identityScopeType);
        
        greenVideoUrlCacheBeanDaoConfig = daoConfigMap.get(GreenVideoUrlCacheBeanDao.class).clone();
        greenVideoUrlCacheBeanDaoConfig.initIdentityScope(identityScopeType);
        
        // The DAOs are built only after every config has its identity scope, and each receives
        // this session.
        greenCommonGameDao = new GreenCommonGameDao(greenCommonGameDaoConfig, this);
        greenGalleryReadDao = new GreenGalleryReadDao(greenGalleryReadDaoConfig, this);
        greenHandicapMatchIdDao = new GreenHandicapMatchIdDao(greenHandicapMatchIdDaoConfig, this);
        greenNewsDao = new GreenNewsDao(greenNewsDaoConfig, this);
        greenNewsReadDao = new GreenNewsReadDao(greenNewsReadDaoConfig, this);
        greenOfferIdsDao = new GreenOfferIdsDao(greenOfferIdsDaoConfig, this);
        greenSearchHistoryDao = new GreenSearchHistoryDao(greenSearchHistoryDaoConfig, this);
        greenSearchItemDao = new GreenSearchItemDao(greenSearchItemDaoConfig, this);
        greenSearchTopicHistoryDao = new GreenSearchTopicHistoryDao(greenSearchTopicHistoryDaoConfig, this);
        greenSecurityTokenDao = new GreenSecurityTokenDao(greenSecurityTokenDaoConfig, this);
        greenTrackerReportDao = new GreenTrackerReportDao(greenTrackerReportDaoConfig, this);
        greenVersionDao = new GreenVersionDao(greenVersionDaoConfig, this);
        greenVideoReadDao = new GreenVideoReadDao(greenVideoReadDaoConfig, this);
        greenVideoUrlCacheBeanDao = new GreenVideoUrlCacheBeanDao(greenVideoUrlCacheBeanDaoConfig, this);
        
        // Maps each entity class to its DAO, so session-level calls that take an entity object
        // find the right DAO. An entity class left out here cannot be used that way.
        registerDao(GreenCommonGame.class, greenCommonGameDao);
        registerDao(GreenGalleryRead.class, greenGalleryReadDao);
        registerDao(GreenHandicapMatchId.class, greenHandicapMatchIdDao);
        registerDao(GreenNews.class, greenNewsDao);
        registerDao(GreenNewsRead.class, greenNewsReadDao);
        registerDao(GreenOfferIds.class, greenOfferIdsDao);
        registerDao(GreenSearchHistory.class, greenSearchHistoryDao);
        registerDao(GreenSearchItem.class, greenSearchItemDao);
        registerDao(GreenSearchTopicHistory.class, greenSearchTopicHistoryDao);
        registerDao(GreenSecurityToken.class, greenSecurityTokenDao);
        registerDao(GreenTrackerReport.class, greenTrackerReportDao);
        registerDao(GreenVersion.class, greenVersionDao);
        registerDao(GreenVideoRead.class, greenVideoReadDao);
        registerDao(GreenVideoUrlCacheBean.class, greenVideoUrlCacheBeanDao);
    }
    
    /**
     * Applies c() to every config of this session and has no effect on other sessions. A DAO added
     * to the session also needs its config listed here.
     */
    public void clear() {
        greenCommonGameDaoConfig.clearIdentityScope();
        greenGalleryReadDaoConfig.clearIdentityScope();
        greenHandicapMatchIdDaoConfig.clearIdentityScope();
        greenNewsDaoConfig.clearIdentityScope();
        greenNewsReadDaoConfig.clearIdentityScope();
        greenOfferIdsDaoConfig.clearIdentityScope();
        greenSearchHistoryDaoConfig.clearIdentityScope();
        greenSearchItemDaoConfig.clearIdentityScope();
        greenSearchTopicHistoryDaoConfig.clearIdentityScope();
        greenSecurityTokenDaoConfig.clearIdentityScope();
        greenTrackerReportDaoConfig.clearIdentityScope();
        greenVersionDaoConfig.clearIdentityScope();
        greenVideoReadDaoConfig.clearIdentityScope();
        greenVideoUrlCacheBeanDaoConfig.clearIdentityScope();
    }
    
    /**
     * The getters return the same DAO instance for the whole lifetime of the session.
     */
    public GreenCommonGameDao getGreenCommonGameDao() {
        return greenCommonGameDao;
    }
    
    public GreenGalleryReadDao getGreenGalleryReadDao() {
        return greenGalleryReadDao;
    }
    
    public GreenHandicapMatchIdDao getGreenHandicapMatchIdDao() {
        return greenHandicapMatchIdDao;
    }
    
    public GreenNewsDao getGreenNewsDao() {
        return greenNewsDao;
    }
    
    public GreenNewsReadDao getGreenNewsReadDao() {
        return greenNewsReadDao;
    }
    
    public GreenOfferIdsDao getGreenOfferIdsDao() {
        return greenOfferIdsDao;
    }
    
    public GreenSearchHistoryDao getGreenSearchHistoryDao() {
        return greenSearchHistoryDao;
    }
    
    public GreenSearchItemDao getGreenSearchItemDao() {
        return greenSearchItemDao;
    }
    
    public GreenSearchTopicHistoryDao getGreenSearchTopicHistoryDao() {
        return greenSearchTopicHistoryDao;
    }
    
    public GreenSecurityTokenDao getGreenSecurityTokenDao() {
        return greenSecurityTokenDao;
    }
    
    public GreenTrackerReportDao getGreenTrackerReportDao() {
        return greenTrackerReportDao;
    }
    
    public GreenVersionDao getGreenVersionDao() {
        return greenVersionDao;
    }
    
    public GreenVideoReadDao getGreenVideoReadDao() {
        return greenVideoReadDao;
    }
    
    public GreenVideoUrlCacheBeanDao getGreenVideoUrlCacheBeanDao() {
        return greenVideoUrlCacheBeanDao;
    }
    
}
